/*
 * Splits a one-key login outcome into a success method with OneKeyLoginRes and a failure method
 * with only a message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.login.OneKeyLoginRes;

/**
 * 一键登录数据回调
 */

public interface OneKeyLoginDataCallback {
    void onOneKeyLoginSuccess(OneKeyLoginRes data);
    void onOneKeyLoginFail(String msg);
}
