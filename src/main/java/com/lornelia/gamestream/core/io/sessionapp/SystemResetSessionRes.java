/*
 * Reply type relying entirely on ResponseBean's fields and isSuccess.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class SystemResetSessionRes extends ResponseBean<Object> {
}
