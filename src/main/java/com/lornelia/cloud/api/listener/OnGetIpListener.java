/*
 * One method passes a network flag, the GetIpRes and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.connect.GetIpRes;

/**
 * @ClassName: OnGetIpListener
 * @Description: 获取ip地址的回调
 */

public interface OnGetIpListener {
    void onGetIp(boolean isNet, GetIpRes getIpRes, String msg);
}
