// Stand-in for Umeng share (com.umeng.umsdk:share-core, not served): the application context the SDK was started with (set by UMShareAPI.get).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    /** Before any UMShareAPI.get, the running application (the SDK is started with it when the app starts). */
    public static Context getContext() {
        if (context == null) {
            try {
                setContext((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException ignored) {
                // no application yet
            }
        }
        return context;
    }

    public static void setContext(Context c) {
        if (c != null) {
            context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        }
    }
}
