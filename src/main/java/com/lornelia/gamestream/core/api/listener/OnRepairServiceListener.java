/*
 * Reports a service reset outcome with success flag, response, message and numeric error code.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.ResponseBean;

/***
 * 重置服务监听
 */
public interface OnRepairServiceListener {
    void onRepairService(boolean isSuccess, ResponseBean<String> res, String msg, int errorCode);
}
