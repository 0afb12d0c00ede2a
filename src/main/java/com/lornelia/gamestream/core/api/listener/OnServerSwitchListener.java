/*
 * Reports a service switch outcome: a success flag, the response wrapping ServerSwitchRes, a
 * message, and a separate CommonErrRes object.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.ResponseBean;
import com.lornelia.gamestream.core.io.connection.CommonErrRes;
import com.lornelia.cloud.data.io.connection.ServerSwitchRes;

/***
 * 切换服务监听
 */
public interface OnServerSwitchListener {
    void onServerSwitch(boolean isSuccess, ResponseBean<ServerSwitchRes> res, String msg, CommonErrRes errRes);
}
