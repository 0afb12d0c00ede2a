// Stand-in for the operator one-tap login SDK "com.sdk.base" (vendor AAR, not served): keeps the app id and key it is started with.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    private static String appId;
    private static String appKey;

    public static void init(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }
}
