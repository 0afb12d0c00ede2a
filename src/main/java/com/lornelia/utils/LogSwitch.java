package com.lornelia.utils;

import android.util.Log;

/**
 * Log switch of the cloud-PC app (push SDK debug mode and the app's own log lines).
 */
public class LogSwitch {
    public static boolean LOG_ENABLED = true;

    public static void log(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (LOG_ENABLED) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
