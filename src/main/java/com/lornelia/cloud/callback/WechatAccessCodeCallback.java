/*
 * Reports the WeChat access-code request with a success flag, WechatAccessCodeRes data and a
 * message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.login.WechatAccessCodeRes;

/**
 * 微信AccessCode回调
 */

public interface WechatAccessCodeCallback {
    void onWechatAccessCodeResult(boolean success, WechatAccessCodeRes data, String msg);
}
