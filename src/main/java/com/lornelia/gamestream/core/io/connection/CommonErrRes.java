package com.lornelia.gamestream.core.io.connection;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Error reply of the provider calls; pay_code names the order when the error asks for payment.
 */
public class CommonErrRes extends ResponseBean<Object> {
    public String pay_code;

    public String getPay_code() {
        return pay_code;
    }
}
