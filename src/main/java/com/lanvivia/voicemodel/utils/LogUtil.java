/*
 * Wraps Android's Log so that every call is gated by the single public switch sEnabled. Calls
 * without a tag log under the module tag, and the others log under the caller's tag. The patterned
 * d and d1 go through format, which falls back to the raw text instead of throwing.
 */
package com.lanvivia.voicemodel.utils;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Voice module log. d/d1 take a tag and a String.format pattern; e logs one line under the module
 * tag.
 */
public class LogUtil {
    private static final String TAG = "VoiceModel";

    /**
     * Public and mutable: setting it false silences every method here.
     */
    public static boolean sEnabled = true;

    /**
     * Never throws. A null msg gives "null", no args leaves msg untouched so a literal "%"
     * survives, and a mismatch such as "%d" with "x" returns the pattern unformatted.
     */
    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }

    public static void d(Object msg) {
        if (sEnabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Object... args) {
        if (sEnabled) Log.d(tag, format(msg, args));
    }

    public static void d1(String tag, String msg, Object... args) {
        if (sEnabled) Log.d(tag, format(msg, args));
    }

    public static void d(String msg, Throwable t) {
        if (sEnabled) Log.d(TAG, String.valueOf(msg), t);
    }

    public static void e(String msg) {
        if (sEnabled) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sEnabled) Log.e(tag, String.valueOf(msg));
    }
}
