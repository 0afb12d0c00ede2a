/*
 * One method passes a network flag, the WechatUserInfoRes and a message together.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.login.WechatUserInfoRes;

/**
 * @ClassName: OnGetWechatUserInfoListener
 * @Description: 获取微信用户的用户信息
 */

public interface OnGetWechatUserInfoListener {
    void onGetWechatUserInfo(boolean isNet, WechatUserInfoRes wechatUserInfoRes, String msg);
}
