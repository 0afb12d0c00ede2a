// Stand-in for Youmi ads (vendor jar, not served): no ads are served here; the SDK entry point.
package net.youmi.android;

import android.content.Context;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void init(String appId, String appSecret, boolean isTestModel) {
    }
}
