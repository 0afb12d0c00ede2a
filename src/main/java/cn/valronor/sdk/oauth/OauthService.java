/*
 * Adapts the AuthManager library to a callback type of its own: the constructor initializes
 * SDKManager with the Context and both strings, then takes the AuthManager instance, and
 * checkAccessibility wraps the caller's Callback in the library's CallBack, forwarding each
 * argument unchanged.
 */
package cn.valronor.sdk.oauth;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;

import authcore.AuthManager;

public class OauthService {

    public interface Callback<T> {
        void onSuccess(int flag, String msg, int subCode, T data, String tip);

        void onFail(int flag, int msgly, String msg, String tip);
    }

    private final AuthManager sdk;

    public OauthService(Context heartAir, String slabel, String fconvert) {
        // Runs before getInstance so that sdk is obtained only after SDKManager has been
        // initialized.
        SDKManager.init(heartAir, slabel, fconvert);
        sdk = AuthManager.getInstance(heartAir);
    }

    public <T> void checkAccessibility(int symbol, Callback<T> callback) {
        CallBack<T> myCallback = new CallBack<T>() {
            @Override
            public void onSuccess(int flag, String msg, int subCode, T data,
                                  String tip) {
                callback.onSuccess(flag, msg, subCode, data, tip);
            }

            @Override
            public void onFailed(int flag, int msgly, String msg, String tip) {
                callback.onFail(flag, msgly, msg, tip);
            }
        };
        sdk.checkAccessibility(symbol, myCallback);
    }
}
