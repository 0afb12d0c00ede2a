// Stand-in for QQ Connect (com.tencent.tauth:qqopensdk, not served): asks for the signed-in user's union id ({"unionid"}
// for a token of the user Tencent.signInAs set); with no QQ user it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUnionId(IUiListener listener) {
        String unionId = com.tencent.tauth.Tencent.unionIdOf(token);
        if (unionId != null && listener != null) {
            org.json.JSONObject reply = new org.json.JSONObject();
            try {
                reply.put("unionid", unionId);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            listener.onComplete(reply);
            return;
        }
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ service not available", null));
        }
    }
}
