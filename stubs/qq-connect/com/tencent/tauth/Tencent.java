// Stand-in for QQ Connect (com.tencent.tauth:qqopensdk, not served). By default QQ is not installed here: isQQInstalled
// answers false, and login reports an error to its listener. After signInAs(openId, unionId) QQ is installed with that
// user signed in: login answers as the user agreeing (openid, a fresh access_token, expires_in) on the main thread, and
// UnionInfo gives that user's union id for the token.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken token;
    private static volatile String userOpenId;
    private static volatile String userUnionId;

    /** QQ installed, signed in as this user (null: no QQ). */
    public static void signInAs(String openId, String unionId) {
        userOpenId = openId;
        userUnionId = unionId;
    }

    /** The union id of the signed-in QQ user the token was issued to, or null. */
    public static String unionIdOf(QQToken token) {
        String openId = userOpenId;
        return openId != null && token != null && openId.equals(token.getOpenId()) && token.getAccessToken() != null ? userUnionId : null;
    }

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        return userOpenId != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        final String openId = userOpenId;
        if (openId != null) {
            JSONObject reply = new JSONObject();
            try {
                reply.put("ret", 0);
                reply.put("openid", openId);
                reply.put("access_token", java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase());
                reply.put("expires_in", "7776000");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(reply));
            }
            return 0;
        }
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
        return ERROR_QQ_NOT_INSTALLED;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }
}
