/*
 * Success passes one plain string; failure passes a login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

/**
 * 描述：还原服务器回调
 */
public interface OnResetServerListener {
    void onSuccess(String s);
    void onFail(boolean isLoginStatus,String msg);
}
