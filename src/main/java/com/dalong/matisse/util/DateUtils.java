package com.dalong.matisse.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day-granular dates kept as "yyyy/MM/dd" strings (the form the app stores in its caches).
 * An instance is one day in a given pattern; the static helpers answer for today.
 */
public class DateUtils {

    public static final String DAY_PATTERN = "yyyy/MM/dd";

    private final String pattern;
    private final long millis;

    public DateUtils(String pattern, long millis) {
        this.pattern = pattern;
        this.millis = millis;
    }

    /** Whole days from the given date string (in this instance's pattern) to this day; -1 if unreadable. */
    public long daysSince(String date) {
        Date other = parse(date, pattern);
        if (other == null) {
            return -1;
        }
        return Math.round((startOfDay(millis) - startOfDay(other.getTime())) / (24.0 * 60 * 60 * 1000));
    }

    @Override
    public String toString() {
        return format(millis, pattern);
    }

    public static String now() {
        return format(System.currentTimeMillis(), DAY_PATTERN);
    }

    public static String getCurrentDate() {
        return now();
    }

    public static String getCurrentTime() {
        return now();
    }

    public static String getNowTime() {
        return now();
    }

    public static String getToday() {
        return now();
    }

    /** True when the stored day string is today; empty or unreadable strings are not today. */
    public static boolean isToday(String date) {
        return isSameDay(date, System.currentTimeMillis());
    }

    public static boolean isSameDay(String date, long millis) {
        Date d = parse(date, DAY_PATTERN);
        return d != null && startOfDay(d.getTime()) == startOfDay(millis);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static Date parse(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
