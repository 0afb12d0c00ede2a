/*
 * Passes a ServerReleaseBean on success, or a login-status flag and a message on failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.ServerReleaseBean;

/**
 * 描述：释放服务器发送回调
 */
public interface OnReleaseServerListener {
    void onSuccess(ServerReleaseBean serverReleaseBean);
    void onFail(boolean isLoginStatus,String msg);
}
