/*
 * Delivers a UsedServerInfo through onSuccessd on success, or a login-status flag and a message on
 * failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;

/**
 * 描述：评论
 */
public interface OnUsedServerInfoListener {
    void onSuccessd(UsedServerInfo usedServerInfo);
    void onFail(boolean isLoginStatus,String msg);
}
