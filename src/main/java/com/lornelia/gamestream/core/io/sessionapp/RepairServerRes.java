package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Reply of the repair of the cloud machine; pay_code names the order of a paid repair.
 */
public class RepairServerRes extends ResponseBean<Object> {
    public String pay_code;

    public String getPay_code() {
        return pay_code;
    }
}
