package com.lornelia.cloud.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows server times (Unix seconds, or milliseconds, as numbers or digit strings) as local dates.
 * A string that is not all digits is taken as already formatted and shown as it is.
 */
public class TimeFormatter {

    private static final String PATTERN_TIME = "yyyy-MM-dd HH:mm";
    private static final String PATTERN_DATE = "yyyy-MM-dd";
    private static final String PATTERN_STAMP = "yyyy-MM-dd HH:mm:ss.SSS";

    private static long toMillis(long time) {
        // Values below 10^12 are seconds (10^12 ms is the year 2001).
        return time < 1_000_000_000_000L ? time * 1000L : time;
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(toMillis(time)));
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time == null ? "" : time;
        }
        return format(Long.parseLong(time), pattern);
    }

    public static String formatTime(long time) {
        return format(time, PATTERN_TIME);
    }

    public static String formatTime(String time) {
        return format(time, PATTERN_TIME);
    }

    public static String format(String time) {
        return format(time, PATTERN_TIME);
    }

    public static String formatDate(long time) {
        return format(time, PATTERN_DATE);
    }

    public static String formatDate(String time) {
        return format(time, PATTERN_DATE);
    }

    /** Now, for log lines. */
    public static String timestamp() {
        return new SimpleDateFormat(PATTERN_STAMP, Locale.getDefault()).format(new Date());
    }
}
