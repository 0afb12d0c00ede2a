// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the application context the SDK was started with (set by UMShareAPI.get).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }
}
