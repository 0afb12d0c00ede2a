/*
 * Resolves a caller's class, method and line number from the current thread's stack, and passes
 * error messages to Android's Log.wtf under that tag. The other String level methods only resolve
 * the caller frame and write nothing. logInfo(Object) and the log overloads go through log(level,
 * message, skip), the only path that checks the shared static enabled flag.
 */
package com.lornelia.cloud.log;

import android.util.Log;

public class Logger {


    private static boolean enabled = true;//log日志是否打开
    private static final String EMPTY = "";
    private static final int CALLER_DEPTH = 4;
    private static final int STACK_OFFSET = 2;
    private static final boolean VERBOSE = false;

    public Logger() {
    }

    /**
     * Only a false argument is stored, so once logging is disabled the flag stays false for the
     * life of the process; passing true has no effect.
     */
    public static void setEnabled(boolean enabled) {
        if (!enabled) {
            Logger.enabled = enabled;
        }

    }

    private static String callerTag(int offset) {
        return buildLocation("", offset);
    }

    //只计算调用位置，不输出日志
    public static void logVerbose(String message) {
        callerTag(4);
    }

    //只计算调用位置，不输出日志
    public static void logDebug(String message) {
        callerTag(4);
    }

    public static void logError(String message) {
        Log.wtf(callerTag(4), message);
    }

    /**
     * Picks one frame by its index in getStackTrace, counted from the top, so offset must match
     * the number of frames above the code being reported. Adding or removing a wrapper method
     * shifts which frame is read, and an offset past the array end throws
     * ArrayIndexOutOfBoundsException.
     */
    private static String buildLocation(String tag, int offset) {
        String tagOrEmpty = tag;
        if (tag == null) {
            tagOrEmpty = "";
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();


        StackTraceElement e = stackTrace[offset];
        String clazzName = e.getClassName();
        // Keeps the text after the last dot, e.g. a.b.Outer becomes Outer; a name with no dot is
        // kept whole because lastIndexOf returns -1.
        String fileName = clazzName.substring(clazzName.lastIndexOf(".") + 1);
        String methodName = e.getMethodName();
        int lineNumber = e.getLineNumber();
        return tagOrEmpty + "" + String.format("", fileName, methodName, lineNumber);
    }

    public static void logInfo(Object message) {
        log(null, message, 5);
    }

    //只计算调用位置，不输出日志
    public static void logVerbose(String message, Throwable t) {
        callerTag(4);
    }

    //只计算调用位置，不输出日志
    public static void logDebug(String message, Throwable t) {
        callerTag(4);
    }

    //只计算调用位置，不输出日志
    public static void logInfo(String message) {
        callerTag(4);
    }

    public static void logError(String message, Throwable t) {
        Log.wtf(callerTag(4), message, t);
    }

    //只计算调用位置，不输出日志
    public static void logInfo(String message, Throwable t) {
        callerTag(4);
    }

    /**
     * Walks from frame min(length-1, skip+2) down to skip, appending each file name without its
     * extension and the line number, then the method name of frame skip; a stack no longer than
     * skip appends nothing.
     */
    private static String buildStackTrace(int skip) {
        StringBuilder result = new StringBuilder();
        StackTraceElement[] callStack = Thread.currentThread().getStackTrace();
        if (callStack != null && callStack.length > skip) {
            int i;
            i = Math.min(callStack.length - 1, skip + 2);
            for (; i >= skip; --i) {
                if (callStack[i] != null) {
                    String classNameSimple = callStack[i].getFileName();
                    if (classNameSimple != null) {
                        int index = classNameSimple.indexOf('.');
                        if (index > 0) {
                            classNameSimple = classNameSimple.substring(0, index);
                        }
                    }

                    result.append(classNameSimple).append('(');
                    result.append(callStack[i].getLineNumber());
                    result.append("");
                    result.append("");
                }
            }

            result.append(callStack[skip].getMethodName());
        }

        return result.toString();
    }

    /**
     * Does nothing while enabled is false; otherwise it resolves the frame at skip and the capped
     * message text.
     */
    public static void log(String level, Object message, int skip) {
        if (enabled) {
            String location = buildLocation(level, skip);
            String content = toLogText(message);

        }

    }

    public static void log(String level, Object message) {
        log(level, message, 5);
    }

    public static void log() {
        log(null, "", 5);
    }

    //只计算调用位置，不输出日志
    public static void logWarn(String message) {
        callerTag(4);
    }

    //只计算调用位置，不输出日志
    public static void logWarn(String message, Throwable t) {
        callerTag(4);
    }

    /**
     * Null becomes empty text; longer text is cut to its first 3000 characters, e.g. a
     * 5000-character string keeps characters 0 to 2999.
     */
    private static String toLogText(Object object) {
        String content = object == null ? "" : (object.toString().equals("") ? "" : object.toString());
        int length = content.length();
        if (length > 3000) {
            content = content.substring(0, 3000);
        }

        return content;
    }


}
