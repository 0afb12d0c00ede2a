// Stand-in for the KF5 customer-service SDK (vendor AAR, not served): creates or signs in the KF5 user. There is no KF5 server here, so both answer onFailure.
package com.kf5.sdk.system.init;

import android.os.Handler;
import android.os.Looper;

import com.kf5.sdk.system.internet.HttpRequestCallBack;

import java.util.Map;

public class UserInfoAPI {
    private static final UserInfoAPI INSTANCE = new UserInfoAPI();

    public static UserInfoAPI getInstance() {
        return INSTANCE;
    }

    private void fail(final HttpRequestCallBack callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onFailure("KF5 service not available"));
        }
    }

    public void createUser(Map<String, String> params, HttpRequestCallBack callBack) {
        fail(callBack);
    }

    public void loginUser(Map<String, String> params, HttpRequestCallBack callBack) {
        fail(callBack);
    }
}
