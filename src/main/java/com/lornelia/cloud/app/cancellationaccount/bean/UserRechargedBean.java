/*
 * Carries one flag telling whether the user has recharged, read through isIs_recharge.
 */
package com.lornelia.cloud.app.cancellationaccount.bean;

public class UserRechargedBean {

    private boolean is_recharge;

    public boolean isIs_recharge() {
        return is_recharge;
    }

}
