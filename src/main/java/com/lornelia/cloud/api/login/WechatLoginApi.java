package com.lornelia.cloud.api.login;

import com.lornelia.cloud.api.listener.OnGetWechatAccessCodeListener;
import com.lornelia.cloud.api.listener.OnGetWechatUserInfoListener;
import com.lornelia.cloud.callback.WechatAccessCodeCallback;
import com.lornelia.cloud.callback.WechatUserInfoCallback;
import com.lornelia.cloud.data.io.login.WechatAccessCodeRes;
import com.lornelia.cloud.data.io.login.WechatUserInfoRes;

import retrofit2.Call;

/**
 * WeChat sign-in steps for the login and binding screens: trade the authorization code for an
 * access token, then read the user info with that token. The requests and their checks are
 * WechatApi's; this class hands the results to the callbacks those screens use.
 */
public class WechatLoginApi {

    private final WechatApi wechatApi = new WechatApi();

    public Call requestAccessToken(String code, final WechatAccessCodeCallback callback) {
        return wechatApi.doGetWechatAccessCode(code, new OnGetWechatAccessCodeListener() {
            @Override
            public void onGetWechatAccessCode(boolean isNet, WechatAccessCodeRes wechatAccessCodeRes, String msg) {
                if (callback != null) {
                    callback.onWechatAccessCodeResult(isNet, wechatAccessCodeRes, msg);
                }
            }
        });
    }

    public Call requestUserInfo(String accessToken, String openId, final WechatUserInfoCallback callback) {
        return wechatApi.doGetWechatUserInfo(accessToken, openId, new OnGetWechatUserInfoListener() {
            @Override
            public void onGetWechatUserInfo(boolean isNet, WechatUserInfoRes wechatUserInfoRes, String msg) {
                if (callback != null) {
                    callback.onWechatUserInfoResult(isNet, wechatUserInfoRes, msg);
                }
            }
        });
    }
}
