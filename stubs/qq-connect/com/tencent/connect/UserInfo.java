// Stand-in for QQ Connect (com.tencent.tauth:qqopensdk, not served): asks for the signed-in user's profile ({"ret": 0,
// "nickname"}, the nickname "QQ" + the open id, for a token of the user Tencent.signInAs set); with no QQ user it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) {
            return;
        }
        if (com.tencent.tauth.Tencent.unionIdOf(token) != null) {
            org.json.JSONObject reply = new org.json.JSONObject();
            try {
                reply.put("ret", 0);
                reply.put("nickname", "QQ" + token.getOpenId());
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(reply);
            return;
        }
        listener.onError(new UiError(-1, "QQ service not available", null));
    }
}
