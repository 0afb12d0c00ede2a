package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Reply of the switch to or from the discount period; status is the new state.
 */
public class DiscountPeriodRes extends ResponseBean<Object> {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
