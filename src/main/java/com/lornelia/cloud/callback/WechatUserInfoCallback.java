/*
 * Reports the WeChat user-info request with a success flag, WechatUserInfoRes data and a message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.login.WechatUserInfoRes;

/**
 * 微信用户信息
 */

public interface WechatUserInfoCallback {
    void onWechatUserInfoResult(boolean success, WechatUserInfoRes data, String msg);
}
