package com.lornelia.cloud.mode;

import android.content.Context;

import com.lornelia.cloud.util.TextCodec;
import com.lornelia.dlbaselib.util.CryptoUtil;

/**
 * Signs in again with the stored account and password before a connect. The result code is the
 * one of LoginMode.LoginListener: 2 (CODE_SUCCESS) when the login worked.
 */
public class LoginHelper {

    public interface Listener {
        void onLoginResult(int code, String msg);
    }

    public interface LoginCallback {
        void onResult(int status, String msg);
    }

    public static void login(Context context, String name, String password, final Listener listener) {
        LoginMode.loginWithPassword(context, name, password, new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int resultCode, String message) {
                if (listener != null) {
                    listener.onLoginResult(resultCode, message);
                }
            }
        });
    }

    /** The older screens' re-login: their login stores the password as TextCodec.encodeText, the password login takes CryptoUtil.encrypt. */
    public static void login(Context context, String name, String password, final LoginCallback callback) {
        LoginMode.loginWithPassword(context, name, CryptoUtil.encrypt(TextCodec.decodeText(password)), new LoginMode.LoginListener() {
            @Override
            public void onLoginResult(int resultCode, String message) {
                if (callback != null) {
                    callback.onResult(resultCode, message);
                }
            }
        });
    }
}
