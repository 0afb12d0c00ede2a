/*
 * Static logging front end over android.util.Log. Each method writes only when the level set
 * through setLogLevel is at or below its own priority, and every tag gets the ZegoChatroom-
 * prefix. With the default DEBUG, v calls are dropped while d, i, w and e are written.
 */
package com.zego.chatroom.manager.log;

import android.util.Log;

/**
 * Log of the chat room wrapper; quiet below the level set with setLogLevel.
 */
public class ZLog {
    private static final String PREFIX = "ZegoChatroom-";
    private static int sLevel = Log.DEBUG;

    private static String format(String msg, Object... args) {
        // Without arguments the message is used as is, so a literal % in it is printed unchanged
        // instead of being read as a format.
        if (args == null || args.length == 0 || msg == null) return msg;
        try {
            return String.format(msg, args);
        } catch (java.util.IllegalFormatException e) {
            // A format that does not match its arguments falls back to the raw message rather than
            // throwing out of a log call.
            return msg;
        }
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static void v(String tag, String msg, Object... args) {
        // format runs only inside the level check, so suppressed calls skip the String.format
        // work.
        if (sLevel <= Log.VERBOSE) Log.v(PREFIX + tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        if (sLevel <= Log.DEBUG) Log.d(PREFIX + tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        if (sLevel <= Log.INFO) Log.i(PREFIX + tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        if (sLevel <= Log.WARN) Log.w(PREFIX + tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        if (sLevel <= Log.ERROR) Log.e(PREFIX + tag, format(msg, args));
    }
}
