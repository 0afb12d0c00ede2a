package com.lornelia.cloud.api.listener;

/**
 * 重置密码接口回调
 *
 */
public interface OnResetPwdListener {

    /**
     * 重置密码成功
     * @param status
     */
    void onSetNewPwdSuccess(String status,String msg);

    /**
     * 重置密码失败
     * @param msg
     */
    void onSetNewPwdFaild(String msg);
}
