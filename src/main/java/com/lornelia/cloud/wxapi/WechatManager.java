package com.lornelia.cloud.wxapi;

import com.lornelia.cloud.App;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat authorization (sign-in or binding): sends the SendAuth request through the app's WeChat
 * API and hands the code of the reply, which WeChat delivers to the wxapi entry activity, to the
 * callback that is set.
 */
public class WechatManager {

    public static final String STATE_LOGIN = "lornelia_wechat_login";
    public static final String STATE_BIND = "lornelia_wechat_bind";
    private static final String SCOPE = "snsapi_userinfo";

    public interface AuthCallback {
        /**
         * @param success whether the user agreed
         * @param code    authorization code when it succeeded, else null
         * @param message why it failed, else empty
         */
        void onResult(boolean success, String code, String message);
    }

    private static final WechatManager INSTANCE = new WechatManager();

    private AuthCallback callback;

    public static WechatManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    /**
     * Asks WeChat for a sign-in authorization.
     */
    public boolean sendAuthRequest() {
        return authorize(true);
    }

    /**
     * @param forLogin true to sign in with WeChat, false to bind WeChat to the signed-in account
     * @return false when there is no WeChat API or WeChat refused the request
     */
    public boolean authorize(boolean forLogin) {
        if (App.wxApi == null) {
            deliver(false, null, "WeChat is not available");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        req.state = forLogin ? STATE_LOGIN : STATE_BIND;
        return App.wxApi.sendReq(req);
    }

    /**
     * Reply of WeChat to an authorization request, from the wxapi entry activity. Replies to
     * other requests are ignored.
     */
    public void handleResponse(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
            deliver(true, authResp.code, "");
        } else {
            deliver(false, null, authResp.errStr == null ? String.valueOf(authResp.errCode) : authResp.errStr);
        }
    }

    private void deliver(boolean success, String code, String message) {
        if (callback != null) {
            callback.onResult(success, code, message);
        }
    }
}
