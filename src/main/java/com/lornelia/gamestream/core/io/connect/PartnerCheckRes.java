package com.lornelia.gamestream.core.io.connect;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Reply of the account check of a partner (SDK) user.
 */
public class PartnerCheckRes extends ResponseBean<Object> {
}
