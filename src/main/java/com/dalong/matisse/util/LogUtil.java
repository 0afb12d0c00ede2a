package com.dalong.matisse.util;

import android.util.Log;

/**
 * Debug log lines under a tag.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "null" : msg);
    }
}
