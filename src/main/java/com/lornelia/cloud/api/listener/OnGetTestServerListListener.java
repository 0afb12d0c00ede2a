/*
 * Success gives TestServerDelayData plus an isCache flag; failure gives a network flag and a
 * message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;

/**
 * @ClassName: OnGetTestServerListListener
 * @Description: 获取测试服务器列表的回调
 */
public interface OnGetTestServerListListener {
    void onSuccess(TestServerDelayData testServerDelayData, boolean isCache);

    void onFail(boolean isNet, String msg);
}
