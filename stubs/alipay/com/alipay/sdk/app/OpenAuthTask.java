// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android, not served): the Alipay app is not installed here, so an authorization (e.g. signing a deduction agreement) answers
// NOT_INSTALLED to its callback. lastBizType()/lastParams() tell what the app handed over last.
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

    private static volatile BizType lastBizType;
    private static volatile Map<String, String> lastParams;

    public OpenAuthTask(Activity activity) {
    }

    public static BizType lastBizType() {
        return lastBizType;
    }

    public static Map<String, String> lastParams() {
        return lastParams;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean isShowLoading) {
        lastParams = params;
        lastBizType = bizType;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(NOT_INSTALLED, "Alipay is not installed", new Bundle()));
        }
    }
}
