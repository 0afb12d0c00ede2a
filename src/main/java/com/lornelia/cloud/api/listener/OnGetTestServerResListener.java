/*
 * One method carries a network flag, the TestServerRes and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.connect.TestServerRes;

/**
 * 
 * 获取测试服务器列表的回调
 */
public interface OnGetTestServerResListener {
    void onGetTestServer(boolean isNet, TestServerRes testServerRes, String msg);
}
