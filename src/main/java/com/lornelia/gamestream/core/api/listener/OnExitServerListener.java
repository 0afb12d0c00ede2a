/*
 * Reports whether exiting the server succeeded, with the response and a message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * 退出服务器监听
 */
public interface OnExitServerListener {
    void onExitServer(boolean isSuccess, ResponseBean<String> res, String msg);
}
