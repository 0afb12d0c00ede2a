// Stand-in for Aliyun number authentication (AAR handed out by Aliyun, not served). The operator's gateway knows the
// SIM's number only when one is set with setGatewaySimNumber (as the operator would over mobile data); with none
// (the default) the environment check says one-tap sign-in is not possible and asking for a token fails through
// the listener. With one, the check allows it and offers that number, and the token (handed to onTokenSuccess) is the
// one the API stand-in (apiserver.ApiServer.gatewayToken) accepts for that number.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mobile.auth.gatewayauth.model.InitResult;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private static volatile String gatewaySimNumber;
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

    /** The number the operator's gateway reports for this device's SIM; null: no gateway. */
    public static void setGatewaySimNumber(String number) {
        gatewaySimNumber = number;
    }

    public InitResult checkAuthEnvEnable() {
        InitResult result = new InitResult();
        String number = gatewaySimNumber;
        result.setCan4GAuth(number != null);
        result.setSimPhoneNumber(number);
        return result;
    }

    public void getAuthToken(int timeout) {
        final TokenResultListener l = listener;
        final String number = gatewaySimNumber;
        if (l != null) {
            if (number == null) {
                new Handler(Looper.getMainLooper()).post(() -> l.onTokenFailed("{\"code\":\"600011\",\"msg\":\"no operator gateway\"}"));
            } else {
                new Handler(Looper.getMainLooper()).post(() -> l.onTokenSuccess(md5("alicom:" + number)));
            }
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void quitAuthActivity() {
    }

    public void onDestroy() {
        listener = null;
    }
}
