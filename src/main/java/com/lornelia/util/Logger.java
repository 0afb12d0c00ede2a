package com.lornelia.util;

import android.util.Log;

import com.lornelia.utils.AppConfig2;

/**
 * Debug log of the cloud-PC screens, written while the app's log switch (AppConfig2.LOG_ENABLED)
 * is on.
 */
public class Logger {

    public static void log(String tag, String msg) {
        if (AppConfig2.LOG_ENABLED) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (AppConfig2.LOG_ENABLED) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}
