package com.lornelia.util;

import android.util.Log;

import com.lornelia.utils.LogSwitch;

/**
 * Debug log of the cloud-PC screens, written while the app's log switch (LogSwitch.LOG_ENABLED)
 * is on.
 */
public class Logger {

    public static void log(String tag, String msg) {
        if (LogSwitch.LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (LogSwitch.LOG_ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}
