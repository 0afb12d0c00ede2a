/*
 * Callback delivering server connection info, a success flag and a message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.connect.ServerConnectInfoRes;

public interface OnServerConnectInfoListener {

    void onServerConnectInfoList(boolean success, ServerConnectInfoRes data, String msg);
}
