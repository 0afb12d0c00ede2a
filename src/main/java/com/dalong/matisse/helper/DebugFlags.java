package com.dalong.matisse.helper;

import android.text.TextUtils;
import android.util.Log;

/**
 * The debug switch of the library's trace output; {@link #log(String, String)} writes only while
 * it is on.
 */
public final class DebugFlags {

    private static final String DEFAULT_TAG = "DebugFlags";
    private static volatile boolean sEnabled = true;

    private DebugFlags() {
    }

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    /** An empty tag logs under the default tag. */
    public static void log(String tag, String message) {
        if (sEnabled) {
            Log.d(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, String.valueOf(message));
        }
    }
}
