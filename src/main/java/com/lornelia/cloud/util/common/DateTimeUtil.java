/*
 * Converts between calendar fields and epoch milliseconds through Calendar.getInstance(), so every
 * result follows the device's default time zone and locale. The formatting methods treat 0 as no
 * time and return an empty string for it. Otherwise they read fields from a fresh Calendar and
 * join them with separators, zero-padding month and day through fillZeroBefore.
 */
package com.lornelia.cloud.util.common;

import java.util.Calendar;

public class DateTimeUtil {
    /**
     * 获取时间的毫秒数
     *
     * @param year
     * @param month      注意，月份是从0开始的
     * @param day
     * @param hourOfDay
     * @param minute
     * @param second
     * @return
     */
    public static long getTimeMillis(int year, int month, int day, int hourOfDay, int minute, int second) {
        // Calendar.set with these six fields leaves the millisecond field untouched, so the result
        // carries the milliseconds of the current instant rather than zero.
        Calendar ca = Calendar.getInstance();
        ca.set(year, month, day, hourOfDay, minute, second);
        return ca.getTimeInMillis();
    }

    /**
     * 获取指定格式的日期
     *
     * @param timeMillis 毫秒
     * @return
     */
    public static String getDate(long timeMillis) {
        if (timeMillis == 0) {
            return "";
        }
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(timeMillis);

        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH) + 1; // 注意，月份是从0开始的
        int day = ca.get(Calendar.DAY_OF_MONTH);

        return year + "-" + fillZeroBefore(String.valueOf(month), 2) + "." + fillZeroBefore(String.valueOf(day), 2);

    }

    /**
     * 获取指定格式的时间
     *
     * @param timeMillis 毫秒
     * @return
     */
    public static String getDebugDate(long timeMillis) {
        if (timeMillis == 0) {
            return "";
        }
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(timeMillis);

        int year = ca.get(Calendar.YEAR);
        int mouth = ca.get(Calendar.MONTH) + 1; // 注意，月份是从0开始的
        int day = ca.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(year - mouth + day);

    }
    /**
     * 获取精确的时间
     * @param timeMills
     * @return
     */
    public static String getDateWithAccurate(long timeMills){
        if (timeMills == 0) {
            return ""; }
        Calendar ca=Calendar.getInstance();
        ca.setTimeInMillis(timeMills); int year=ca.get(Calendar.YEAR); int month=ca.get(Calendar.MONTH)+ 1; // 注意，月份是从0开始的
        int day=ca.get(Calendar.DAY_OF_MONTH);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int min = ca.get(Calendar.MINUTE);
        int sed = ca.get(Calendar.SECOND);
        // Month and day are padded by fillZeroBefore while hour, minute and second use %02d; both
        // give two digits, so hour 9, minute 5 and second 3 print as 09:05:03.
        return  (year + "-" + fillZeroBefore(String.valueOf(month), 2) + "-" + fillZeroBefore(String.valueOf(day), 2)+" " +String.format("%02d", hour) + ":" + String.format("%02d", min)+ ":" +String.format("%02d", sed));
    }
    /**
     * 获取指定格式的第几周  12.02  12.09
     *
     * @param timeMills
     * @return
     */
    public static String getDateWithPoint(long timeMills){

        if (timeMills == 0) {
            return "";
        }

        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(timeMills);


        // WEEK_OF_YEAR depends on the locale's first day of week, so the same instant can give
        // different week numbers on different devices; week 5 and day 9 come out as "05.09".
        int week = ca.get(Calendar.WEEK_OF_YEAR);
        int day = ca.get(Calendar.DAY_OF_MONTH);

       return fillZeroBefore(String.valueOf(week),2) + "." + fillZeroBefore(String.valueOf(day),2);


    }


    /**
     * 在指定的字符串前面填充指定数量不足的零
     *
     * @param s
     * @param totalLen
     * @return
     */
    private static String fillZeroBefore(String s, int totalLen) {
        if (s == null || s.length() >= totalLen) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s);
        // The bound uses the original s, not the growing builder, so exactly totalLen - s.length()
        // zeros are prepended: "7" with totalLen 2 gives "07". A null s, or one already at least
        // totalLen long, is returned unchanged.
        for (int i = 0; i < totalLen - s.length(); i++) {
            sb.insert(0, "0");
        }
        return sb.toString();
    }
}
