/*
 * Reports the outcome of deregistering the service: a success flag, the response wrapping
 * LogoutServiceRes, and a message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;

/**
 * 注销服务成功监听
 */
public interface OnLogoutServiceListener {
    void onLogoutRes(boolean isSuccess, ResponseBean<LogoutServiceRes> res, String msg);
}
