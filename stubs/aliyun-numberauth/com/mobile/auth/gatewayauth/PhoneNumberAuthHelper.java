// Stand-in for Aliyun number authentication (AAR handed out by Aliyun, not served): there is no operator gateway here: the environment check says one-tap sign-in is not possible (no SIM
// number), and asking for a token fails through the listener.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setDebugMode(boolean debug) {
    }

    public InitResult checkAuthEnvEnable() {
        InitResult result = new InitResult();
        result.setCan4GAuth(false);
        return result;
    }

    public void getAuthToken(int timeout) {
        final TokenResultListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onTokenFailed("{\"code\":\"600011\",\"msg\":\"no operator gateway\"}"));
        }
    }

    public void quitAuthActivity() {
    }

    public void onDestroy() {
        listener = null;
    }
}
