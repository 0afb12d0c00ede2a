/*
 * Reports a test-server request with a success flag, TestServerRes data and a message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.connect.TestServerRes;

/**
 * 测试服务器回调
 */

public interface TestServerCallback {
    void onTestServerResult(boolean success, TestServerRes data, String msg);
}
