/*
 * Converts between epoch milliseconds and display strings in the device's default time zone via
 * Calendar.getInstance, and converts minute counts to and from day/hour/minute text. Each
 * millisecond formatter treats 0 as "no time" and returns an empty string. Fields are zero-padded
 * either by padZero or by %02d.
 */
package com.lornelia.cloud.util.date;

import java.util.Calendar;

/**
 * 详细：日历工具类
 */
public class DateUtils {
    /**
     * 将指定的年月日时分秒转化为毫秒
     */
    public static long toMillis(int year, int month, int date, int hourOfDay, int minute, int second){
        Calendar calendar = Calendar.getInstance();
        // month goes straight to Calendar.set, so it is zero-based: 0 is January and 11 is
        // December. Out-of-range values roll over into the next field under Calendar's default
        // lenient mode.
        calendar.set(year, month, date, hourOfDay, minute, second);
        return calendar.getTimeInMillis();
    }

    public static String formatDateTime(long millis){
        // 0 gives an empty string rather than a formatted epoch moment.
        if (millis == 0){
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Calendar months run 0 to 11, hence the + 1. A month field of 2 and a day of 5 become
        // "03" and "05", and hour, minute and second are padded the same way by %02d.
        String time = calendar.get(Calendar.YEAR) + "-" +
                padZero(String.valueOf(calendar.get(Calendar.MONTH) + 1), 2) + "-" +
                padZero(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), 2) + " " +
                String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) + ":" +
                String.format("%02d", calendar.get(Calendar.MINUTE)) + ":" +
                String.format("%02d", calendar.get(Calendar.SECOND));

        return time;
    }

    public static String formatWeekDay(long millis){

        if (millis == 0){
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Yields week-of-year and day-of-month, each padded to two digits: week 7 on day 3 gives
        // "07.03". Week numbering follows the default locale's Calendar rules.
        String time = padZero(String.valueOf(calendar.get(Calendar.WEEK_OF_YEAR)), 2) + "." +
                padZero(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), 2);
        return time;
    }

    /**
     * 由时间戳的年、月、日算出数字（年 - 月 + 日）并转成字符串
     */
    public static String formatDateCode(long millis) {
        if (millis == 0){
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // This is plain arithmetic, not concatenation. Year 2000, month field 4 and day 10 give
        // 2000 - 5 + 10 = 2005, so different days can share one code.
        String date = String.valueOf((calendar.get(Calendar.YEAR) - (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH)));
        return date;
    }
    /**
     * 将时间戳转成yyyy-MM.dd格式
     */
    public static String formatMonthDay(long millis) {
        if (millis == 0){
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        String time = calendar.get(Calendar.YEAR) + "-" +
                padZero(String.valueOf(calendar.get(Calendar.MONTH) + 1), 2) + "." +
                padZero(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), 2);
        return time;
    }
    /**
     * 在字符串前面补0，直到长度达到length
     */
    private static String padZero(String source, int length){
        if (source != null && source.length() < length){
            StringBuilder result = new StringBuilder(source);
            // The loop bound uses source, which never changes, so exactly length minus source
            // length zeros are inserted: "7" with length 2 becomes "07". A null string, or one
            // already long enough, is returned unchanged and never cut.
            for (int i = 0; i < length - source.length(); i++){
                result.insert(0, "0");
            }
            return result.toString();
        }
        return source;
    }

    /**
     * 将分钟数转换成“天时分”格式的字符串
     */
    public static String formatDuration(Double minutes) {

        String duration;
        if (minutes != null) {
            // Each unit is truncated toward zero. 1501.5 minutes gives day 1, hour (int)(25.025 -
            // 24) = 1 and minute (int)(1501.5 - 60 - 1440) = 1, printed as "1天1时1分". The %,d flag
            // adds grouping separators to large counts.
            Integer day = (int) (minutes / 1440);
            Integer hour = (int) (minutes / 60 - day * 24);
            Integer minute = (int) (minutes - hour * 60 - day * 24 * 60);

            // Leading zero units are dropped but inner ones are kept: 90 gives "1时30分" and 1440
            // gives "1天0时0分". Both null and 0 end as "0分".
            if (day > 0) {
                duration = String.format("%1$,d天%2$,d时%3$,d分", day, hour, minute);
            } else if (hour > 0) {
                duration = String.format("%1$,d时%2$,d分", hour, minute);
            } else
                duration = String.format("%1$,d分", minute);
        } else
            duration = "0分";

        return duration;
    }
    /**
     * 将指定的天时分转化为分钟
     */
    public static int toMinutes(int day, int hour, int minute){
        // This is the inverse of formatDuration's split for whole minutes: toMinutes(1, 1, 1) is
        // 1501.
        return day * 24 * 60 + hour * 60 + minute;
    }
}
