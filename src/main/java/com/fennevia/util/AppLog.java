/*
 * Wraps android.util.Log behind one static flag. Each method that logs checks logFlag and writes
 * nothing while it is off. The many same-meaning names all funnel into d, i, e, trace or
 * logFormat, so a change to gating or formatting in those five covers every alias. The flag starts
 * from the build's DEBUG value, and setLogFlag changes it at run time.
 */
package com.fennevia.util;

import android.util.Log;

/**
 * Tagged debug log of the app. Messages go to logcat only while the log flag is on; it is on in
 * debug builds and can be switched with {@link #setLogFlag(boolean)}.
 */
public final class AppLog {

    /**
     * This one value is what getLogFlag, isDebug, isDebugMode, isEnabled and isDebugEnabled all
     * return.
     */
    private static boolean logFlag = com.lornelia.cloud.BuildConfig.DEBUG;

    private AppLog() {
    }

    public static void setLogFlag(boolean enabled) {
        logFlag = enabled;
    }

    public static boolean getLogFlag() {
        return logFlag;
    }

    public static boolean isDebug() {
        return logFlag;
    }

    public static boolean isDebugMode() {
        return logFlag;
    }

    private static String text(Object message) {
        // Turns a null message into the text "null", so Log never receives a null message.
        return message == null ? "null" : String.valueOf(message);
    }

    public static void d(String tag, Object message) {
        if (logFlag) {
            Log.d(tag, text(message));
        }
    }

    public static void debug(String tag, Object message) {
        d(tag, message);
    }

    public static void i(String tag, Object message) {
        if (logFlag) {
            Log.i(tag, text(message));
        }
    }

    public static void info(String tag, Object message) {
        i(tag, message);
    }

    /**
     * Despite its name, this logs at info level, not debug.
     */
    public static void log(String tag, Object message) {
        i(tag, message);
    }

    public static void e(String tag, Object message) {
        if (logFlag) {
            Log.e(tag, text(message));
        }
    }

    public static void error(String tag, Object message) {
        e(tag, message);
    }

    public static boolean isEnabled() {
        return logFlag;
    }

    public static boolean isDebugEnabled() {
        return logFlag;
    }

    public static void logD(String tag, Object message) {
        d(tag, message);
    }

    public static void logDebug(String tag, Object message) {
        d(tag, message);
    }

    public static void logInfo(String tag, Object message) {
        i(tag, message);
    }

    public static void logError(String tag, Object message) {
        e(tag, message);
    }

    /** Logs with the calling method's position added. */
    public static void trace(String tag, Object message) {
        if (logFlag) {
            // The frame at index 3 supplies a "Class.method:line" prefix before the message. With
            // fewer than four frames the prefix is empty and the line starts with a space.
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            String where = stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() + ":" + stack[3].getLineNumber() : "";
            Log.d(tag, where + " " + text(message));
        }
    }

    /** Logs an untagged message under the tag "AppLog". */
    public static void log(Object message) {
        i("AppLog", message);
    }

    public static void i(Object message) {
        i("AppLog", message);
    }

    /** Logs String.format(format, args). */
    public static void logFormat(String tag, String format, Object... args) {
        if (logFlag) {
            // With no arguments the format is logged as it stands, so a literal % in a plain
            // message cannot make String.format throw. With arguments, a bad pattern throws an
            // IllegalFormatException to the caller.
            Log.i(tag, args == null || args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void print(String tag, String format, Object... args) {
        logFormat(tag, format, args);
    }
}
