// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android, not served): no payment is made: payV2 answers resultStatus 6001 (not paid, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "not paid");
        return result;
    }
}
