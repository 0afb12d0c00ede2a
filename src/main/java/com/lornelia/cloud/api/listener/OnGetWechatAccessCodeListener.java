/*
 * One method passes a network flag, the WechatAccessCodeRes and a message together.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.login.WechatAccessCodeRes;

/**
 * @ClassName: OnGetWechatAccessCodeListener
 * @Description: 获取微信accessToken的回调
 */

public interface OnGetWechatAccessCodeListener {
    void onGetWechatAccessCode(boolean isNet, WechatAccessCodeRes wechatAccessCodeRes, String msg);
}
