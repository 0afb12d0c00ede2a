/*
 * Routes debug, speed-test and exception messages to FileLogger, with speed-test lines tagged
 * "speedtest".
 */
package com.huawei.saott.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUtils2 {
    public static void logException(Exception e) {
        // Only the exception message is written, without its type or stack trace.
        FileLogger.error("Exception", e.getMessage());
    }

    public static void debug(String tag, String content) {
        FileLogger.debug(tag, content);
    }

    public static void logSpeedTest(String parameter) {
        debug("speedtest", parameter);
    }

    private static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
