package com.lornelia.gamestream.core.utils;

import android.util.Log;

/**
 * Log of the streaming module: info goes out only in debug, warning and severe always.
 */
public class GSLog {
    private static final String TAG = "GSLog";

    /**
     * Debug switch of the streaming module (also turns on the HTTP body logging).
     */
    public static boolean mIsDebug = false;

    public static void info(String msg) {
        if (mIsDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warning(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void severe(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
