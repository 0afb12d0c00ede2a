/*
 * Chains WeChat authorization into an account-binding request. A callback is first registered on
 * WechatManager, and then authorization starts. With the returned code, WechatLoginApi fetches the
 * access token and then the user info. The result goes to AccountBindingApi together with the
 * stored phone number and password. Each step stops at its first failure and reports its message
 * through BindCallback.onFail. Only a successful binding reaches onSuccess.
 */
package com.lornelia.cloud.wxapi;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.accountbinding.AccountBindingApi;
import com.lornelia.cloud.api.listener.OnAccountBindingListener;
import com.lornelia.cloud.api.login.WechatLoginApi;
import com.lornelia.cloud.data.io.accountbinding.AccountBindingRes;
import com.lornelia.cloud.data.io.login.QQOrWechatBindReq;
import com.lornelia.cloud.util.SpUtils;

/**
 * Binds WeChat to the signed-in account (asked for by web pages): WeChat authorization, token,
 * user info, then the binding request with platform 4.
 */
public class WechatLoginManager {

    /**
     * Platform code that the binding request sends for WeChat.
     */
    private static final int PLATFORM_WECHAT = 4;

    public interface BindCallback {
        void onFail(String msg);

        void onSuccess();
    }

    public static void loginByWechat(final BindCallback callback) {
        final WechatLoginApi loginApi = new WechatLoginApi();
        WechatManager.getInstance().setCallback(new WechatManager.AuthCallback() {
            @Override
            public void onResult(boolean success, String code, String message) {
                // Cleared first, so this callback handles only one reply and a later authorization
                // started elsewhere does not reach it.
                WechatManager.getInstance().setCallback(null);
                if (!success) {
                    callback.onFail(message);
                    return;
                }
                // Each nested step runs only after the previous one succeeds and uses only that
                // step's result: the code, then the token, then the user info.
                loginApi.requestAccessToken(code, (tokenOk, token, tokenMsg) -> {
                    if (!tokenOk || token == null) {
                        callback.onFail(tokenMsg);
                        return;
                    }
                    loginApi.requestUserInfo(token.getAccess_token(), token.getOpenid(), (infoOk, info, infoMsg) -> {
                        if (!infoOk || info == null) {
                            callback.onFail(infoMsg);
                            return;
                        }
                        QQOrWechatBindReq req = new QQOrWechatBindReq();
                        // The union id, not the open id, goes into the openid field. The whole
                        // user info object is sent as JSON in userInfo.
                        req.setOpenid(info.getUnionid());
                        req.setPlatform(PLATFORM_WECHAT);
                        req.setUserInfo(GsonHelper.getGson().toJson(info));
                        bind(req, callback);
                    });
                });
            }
        });
        // Called after setCallback, so even the immediate failure that authorize reports when
        // there is no WeChat API reaches this flow's callback.
        WechatManager.getInstance().authorize(false);
    }

    private static void bind(QQOrWechatBindReq req, final BindCallback callback) {
        // Values stored under these keys; empty strings when nothing is stored.
        String uname = SpUtils.getValue("UserPhoneNum", "");
        String pwd = SpUtils.getValue("UserPsw", "");
        new AccountBindingApi().doBindQQOrWechat(uname, pwd, GsonHelper.getGson().toJson(req), new OnAccountBindingListener() {
            @Override
            public void onBind(boolean isNet, AccountBindingRes accountBindingRes, String msg) {
                // On failure the message comes from the server's own msg first, then the
                // listener's msg. The server_err string is used only when that msg is null or
                // empty.
                if (isNet && accountBindingRes != null && accountBindingRes.isSuccess()) {
                    callback.onSuccess();
                } else if (accountBindingRes != null && accountBindingRes.getMsg() != null) {
                    callback.onFail(accountBindingRes.getMsg());
                } else {
                    callback.onFail(msg == null || msg.isEmpty()
                            ? AppInfo.getContext().getString(R.string.server_err) : msg);
                }
            }

            // Unbinding results are not used by this flow.
            @Override
            public void onUntied(boolean isNet, AccountBindingRes accountBindingRes, String msg) {
            }
        });
    }
}
