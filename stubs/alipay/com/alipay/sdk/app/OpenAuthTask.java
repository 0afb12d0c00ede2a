// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android, not served): the Alipay app is not installed here, so an authorization (e.g. signing a deduction agreement) answers
// NOT_INSTALLED to its callback.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {
    public static final int OK = 9000;
    public static final int SYS_ERR = 4000;
    public static final int NOT_INSTALLED = 4001;

    public enum BizType {
        Invoice, AccountAuth, Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizResult);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean isShowLoading) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(NOT_INSTALLED, "Alipay is not installed", new Bundle()));
        }
    }
}
