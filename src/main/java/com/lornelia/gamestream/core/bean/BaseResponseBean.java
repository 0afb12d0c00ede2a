package com.lornelia.gamestream.core.bean;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Reply of the business center calls (keyboards): code 200 is success.
 */
public class BaseResponseBean<T> extends ResponseBean<T> {
}
