/*
 * Delivers the result of fetching exit-server details: a success flag, the response wrapping
 * ExitServerMsgRes, and a message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.connection.ExitServerMsgRes;

/**
 * 获取退出服务器信息监听
 */
public interface OnExitServerMsgListener {
    void onExitSeverMsg(boolean isSuccess, ResponseBean<ExitServerMsgRes> res, String msg);
}
