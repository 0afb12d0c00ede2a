package com.lornelia.cloud.core.common;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.lornelia.cloud.util.IntentUtils;

/**
 * dp to pixel conversion with the system's density, and the base screens' handling of the intent
 * that opened them.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A screen opened by a dalong://&lt;host&gt;?key=value link (BaseAppCompatActivity calls this in
     * onCreate and onNewIntent) gets the link's query parameters as extras, so it reads them as it
     * reads the extras of an ordinary start. Intents without a link are left as they are.
     */
    public static void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null || data.getHost() == null) {
            return;
        }
        IntentUtils.applyDeepLinkParams(intent, data.getHost());
    }
}
