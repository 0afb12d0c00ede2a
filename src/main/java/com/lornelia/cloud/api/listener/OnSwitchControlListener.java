/*
 * Passes a SwitchControlBean on success, or a login-status flag and a message on failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.SwitchControlBean;

public interface OnSwitchControlListener {
    void onSuccess(SwitchControlBean switchControlBean);
    void onFail(boolean isLoginStatus,String msg);
}
