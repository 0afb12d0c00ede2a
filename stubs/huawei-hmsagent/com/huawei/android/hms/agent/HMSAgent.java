// Stand-in for Huawei HMSAgent (source Huawei ships with its SDK, not served): HMS is not present here, so connecting and asking for a token answer the "HMS not available" code.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** HMS core is not installed. */
    public static final int AGENT_RESULT_HMS_NOT_AVAILABLE = -1005;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void connect(Activity activity, final ConnectHandler callback) {
        if (callback != null) {
            MAIN.post(() -> callback.onConnect(AGENT_RESULT_HMS_NOT_AVAILABLE));
        }
    }

    public static final class Push {
        public static void getToken(final GetTokenHandler handler) {
            if (handler != null) {
                MAIN.post(() -> handler.onResult(AGENT_RESULT_HMS_NOT_AVAILABLE));
            }
        }
    }
}
