/*
 * Static helpers that parse, format and compare date-times, mostly as "yyyy-MM-dd HH:mm:ss" text,
 * building a new SimpleDateFormat on each call in the device's default time zone, except the GMT+8
 * methods. Parse failures are caught and replaced by a fallback value (0, "0", "", epoch or the
 * current time) instead of being thrown. Several methods treat a number with fewer than 13 digits
 * as seconds and multiply it by 1000. Chinese relative labels (minutes ago, yesterday, days) come
 * either from elapsed milliseconds or from calendar-day differences, depending on the method. The
 * class has no fields, so calls share no state.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;

import com.orhanobut.logger.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * Parses year-month text into midnight on the first day of that month in the default zone;
     * parsing starts at the beginning of the text, so longer text such as a full date still yields
     * its month, and unparseable text yields the current moment.
     */
    public static Date StampTodate(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM").parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    // Converts a number of seconds into minutes with two decimal places.
    private static float cal(int seconds) {
        // The branches split the input into hours, minutes and leftover seconds; for example 3660
        // leaves an hour remainder of 60, which is not above 60, so all 60 go to remainSeconds and
        // later become a fraction of 1.00, giving 61 minutes in total.
        int hours;
        int minutes;
        int remainSeconds = 0;
        int hourRemainder = seconds % 3600;
        if (seconds > 3600) {
            hours = seconds / 3600;
            if (hourRemainder != 0) {
                if (hourRemainder > 60) {
                    minutes = hourRemainder / 60;
                    int secondRemainder = hourRemainder % 60;
                    if (secondRemainder != 0) {
                        remainSeconds = secondRemainder;
                    }
                } else {
                    remainSeconds = hourRemainder;
                    minutes = 0;
                }
            } else {
                minutes = 0;
            }
        } else {
            hours = 0;
            minutes = seconds / 60;
            int secondRemainder = seconds % 60;
            if (secondRemainder != 0) {
                remainSeconds = secondRemainder;
            }
        }
        StringBuilder secondsBuilder = new StringBuilder();
        secondsBuilder.append("");
        secondsBuilder.append(remainSeconds);
        // Leftover seconds become a decimal fraction of a minute through BigDecimalTools string
        // arithmetic at two decimals, so 90 seconds gives 1 whole minute plus 30/60 = 0.50,
        // returning 1.5 rather than a minutes-and-seconds value.
        float fraction = Float.parseFloat(BigDecimalTools.divide(secondsBuilder.toString(), "60", 2));
        StringBuilder minutesBuilder = new StringBuilder();
        minutesBuilder.append("");
        minutesBuilder.append((float) ((hours * 60) + minutes));
        StringBuilder fractionBuilder = new StringBuilder();
        fractionBuilder.append("");
        fractionBuilder.append(fraction);
        // Whole minutes from hours and minutes are added to the fraction at two decimals, and the
        // text result is parsed back into a float.
        return Float.parseFloat(BigDecimalTools.add(minutesBuilder.toString(), fractionBuilder.toString(), 2));
    }

    public static float contDuration(long start, long end) {
        float cal;
        try {
            // The millisecond gap is truncated to whole seconds; if it exceeds the int range,
            // parseInt throws and the catch below returns 0.
            int seconds = Integer.parseInt("" + ((end - start) / 1000));
            cal = cal(seconds);
        } catch (Exception e) {
            e.printStackTrace();
            cal = 0.0f;
        }
        return cal;
    }

    /**
     * Returns epoch milliseconds for the full date-time text in the default zone, or 0 when it
     * cannot be parsed.
     */
    public static long dateToLongStamp(String text) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
        return date.getTime();
    }

    /**
     * Same parse as dateToLongStamp but returns the milliseconds as text, with "0" on failure.
     */
    public static String dateToStamp(String text) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }
        return String.valueOf(date.getTime());
    }

    /**
     * Reformats full date-time text to month-day hour:minute, dropping year and seconds;
     * unparseable text gives "".
     */
    public static String dateToStampMdHm(String text) {
        Date date = null;
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd HH:mm");
        try {
            date = inputFormat.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        return outputFormat.format(date);
    }

    /**
     * Only the largest fitting unit is shown and the value is truncated, so 1500 gives "1天" and
     * 150 gives "2小时".
     */
    public static String formatMin(int minutes) {
        StringBuilder sb;
        String unit;
        if (minutes >= 1440) {
            sb = new StringBuilder();
            sb.append(minutes / 1440);
            unit = "天";
        } else if (minutes >= 60) {
            sb = new StringBuilder();
            sb.append(minutes / 60);
            unit = "小时";
        } else {
            sb = new StringBuilder();
            sb.append(minutes);
            unit = "分钟";
        }
        sb.append(unit);
        return sb.toString();
    }

    public static Calendar get1970Calendar() {
        Calendar instance = Calendar.getInstance();
        // Only the year is replaced; month, day and time stay current.
        instance.set(Calendar.YEAR, 1970);
        return instance;
    }

    @SuppressLint({"SimpleDateFormat"})
    public static String getCommentTime(String text) {
        StringBuilder sb;
        String suffix;
        String result = "";
        String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            long time = simpleDateFormat.parse(text).getTime();
            StringBuilder timeBuilder = new StringBuilder();
            timeBuilder.append("");
            timeBuilder.append(time);
            // Values shorter than 13 digits are treated as seconds
            if (timeBuilder.toString().length() < 13) {
                time *= 1000;
            }
            // A time in the future makes elapsed negative and lands in the first branch, where
            // ceil can give 0 or negative minutes, for example -90000 ms becomes "-1分钟前".
            long elapsed = System.currentTimeMillis() - time;
            if (elapsed < 3600000) {
                // Minutes are rounded up, so 61 seconds shows "2分钟前"; only gaps above 59 minutes
                // reach 60, which is shown as one hour instead.
                if ((int) Math.ceil(elapsed / 60000.0) == 60) {
                    result = "1小时前";
                } else {
                    sb = new StringBuilder();
                    sb.append((int) Math.ceil(elapsed / 60000.0));
                    suffix = "分钟前";
                    sb.append(suffix);
                    result = sb.toString();
                }
            } else if (elapsed < 86400000) {
                // Hours are rounded up the same way, and a gap over 23 hours falls back to the
                // plain date rather than "24小时前".
                if ((int) Math.ceil(elapsed / 3600000.0) == 24) {
                    result = new SimpleDateFormat("yyyy-MM-dd").format(time);
                } else {
                    sb = new StringBuilder();
                    sb.append((int) Math.ceil(elapsed / 3600000.0));
                    suffix = "小时前";
                    sb.append(suffix);
                    result = sb.toString();
                }
            } else {
                result = new SimpleDateFormat("yyyy-MM-dd").format(time);
            }
        } catch (Exception e) {
            // On any failure result keeps its initial "", so the caller gets an empty string.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns midnight of the given day in the default zone as epoch milliseconds, or 0 on
     * failure.
     */
    public static long getDateTime(String text) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return simpleDateFormat.parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String getDateToString(long millis) {
        Date date = new Date(millis);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String getFormToString(String text) {
        StringBuilder sb;
        new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        long time = 0;
        try {
            time = simpleDateFormat.parse(text).getTime();
            // days counts whole 24-hour periods, not calendar days, so a time from 23 hours ago
            // shows only "HH:mm" even if it was the previous evening.
            long days = (System.currentTimeMillis() - time) / 86400000;
            // Future times give a negative count and show as "HH:mm"; three or more days keep the
            // input text unchanged.
            if (days < 1) {
                text = timeFormat.format(time);
            } else if (days == 1) {
                sb = new StringBuilder();
                sb.append("昨天 ");
                sb.append(timeFormat.format(time));
                text = sb.toString();
            } else if (days == 2) {
                sb = new StringBuilder();
                sb.append("前天 ");
                sb.append(timeFormat.format(time));
                text = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failure replaces the input with "" rather than returning it.
            text = "";
        }
        return text;
    }

    public static long getLastMonth() {
        // The L suffix keeps the product in long; 30*24*60*60*1000 = 2,592,000,000 exceeds the int
        // maximum. The window is a fixed 30 days regardless of month length.
        return System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000;
    }

    public static String getLongTime(int hours) {
        Calendar instance = Calendar.getInstance();
        // The default lenient Calendar rolls a negative hour back into
        // earlier days. For example, 02:00 minus 5 hours gives 21:00 the previous day.
        instance.set(Calendar.HOUR_OF_DAY, instance.get(Calendar.HOUR_OF_DAY) - hours);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(instance.getTime());
    }

    public static Calendar getNowCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        return instance;
    }

    public static String getNowDay() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }

    public static String getNowMouth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
    }

    public static String getNowTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
    }

    public static String getNowTimeS() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Formats the current instant as wall-clock time at a fixed UTC+8 offset, independent of the
     * device zone; the fallback uses the device zone.
     */
    public static String getOfficalTime() {
        try {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(timeZone);
            return simpleDateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return getNowTime();
        }
    }

    /**
     * Same fixed UTC+8 offset as getOfficalTime, but only the date part.
     */
    public static String getOfficialTime() {
        try {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            simpleDateFormat.setTimeZone(timeZone);
            return simpleDateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
            return getNowDay();
        }
    }

    public static Long getOfficialTimeLong() {
        try {
            TimeZone timeZone = TimeZone.getTimeZone("GMT+8:00");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(timeZone);
            String format = simpleDateFormat.format(new Date());
            // The same formatter, still set to UTC+8, parses the text back, so the round trip
            // returns the current epoch milliseconds truncated to whole seconds.
            return simpleDateFormat.parse(format).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    /**
     * If text cannot be parsed, time stays 0 and the epoch instant is formatted with the caller's
     * pattern in the default zone.
     */
    public static String getTimeForPar(String pattern, String text) {
        long time = 0;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String getTimeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
    }

    // Minutes between the two timestamps, rounded up.
    public static int getTimeToTimeForMinute(long start, long end) {
        long seconds = (end - start) / 1000;
        int extra = 1;
        // Any leftover milliseconds add one minute: 61000 gives 1 + 1 = 2, while 120000 gives
        // exactly 2; a negative gap gets no extra and truncates toward zero.
        if ((end - start) % 60000 <= 0) {
            extra = 0;
        }
        return ((int) (seconds / 60)) + extra;
    }

    public static int getTimeToTimeForSecond(long millis, long otherMillis) {
        // Difference in whole seconds, truncated toward zero; positive when the first argument is
        // later.
        return (int) ((millis - otherMillis) / 1000);
    }

    /**
     * Logs both times, then measures millis against the parsed text; if the text cannot be parsed,
     * time stays 0 and the result is seconds since the epoch.
     */
    public static int getTimeToTimeForSecond(long millis, String text) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder sb = new StringBuilder();
        sb.append("---->间隔秒");
        sb.append(simpleDateFormat.format(new Date(millis)));
        sb.append("___");
        sb.append(text);
        Logger.d(sb.toString());
        long time = 0;
        try {
            time = simpleDateFormat.parse(text).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) ((millis - time) / 1000);
    }

    public static String getYearMonthDay(long timestamp) {
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(timestamp);
        // Values shorter than 13 digits are treated as seconds
        long millis = sb.toString().length() < 13 ? timestamp * 1000 : timestamp;
        Date date = new Date(millis);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static boolean isNowMonth(Date date) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        // Only the month is compared, so the same month in another year also
        // matches.
        return target.get(Calendar.MONTH) == now.get(Calendar.MONTH);
    }

    /**
     * Parses both texts with the same pattern; if either fails, the result is false.
     */
    public static boolean isOneDay(String first, String second) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return isOneDay(simpleDateFormat.parse(first).getTime(), simpleDateFormat.parse(second).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Formats as zero-padded hours, minutes and seconds; hours do not wrap at 24, so 3725 gives
     * "01:02:05" and 90000 gives "25:00:00".
     */
    public static String longToSimple(int totalSeconds) {
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        StringBuilder sb = new StringBuilder();
        sb.append("timeMs=");
        sb.append(totalSeconds);
        Logger.d(sb.toString());
        Object[] args = {hours, minutes, seconds};
        return new Formatter().format("%02d:%02d:%02d", args).toString();
    }

    /**
     * Zero days and hours are omitted but minutes always appear, and seconds are dropped once
     * minutes exist: 90061 gives "1天1小时1分钟", 125 gives "2分钟", 3600 gives "1小时0分钟".
     */
    public static String longToStamp(long totalSeconds) {
        long days = totalSeconds / 86400;
        long dayRemainder = totalSeconds % 86400;
        long hours = dayRemainder / 3600;
        long hourRemainder = dayRemainder % 3600;
        long minutes = hourRemainder / 60;
        long seconds = hourRemainder % 60;
        StringBuilder builder = new StringBuilder();
        if (days > 0) {
            builder.append(days);
            builder.append("天");
        }
        if (hours > 0) {
            builder.append(hours);
            builder.append("小时");
        }
        if (minutes > 0) {
            builder.append(minutes);
            builder.append("分钟");
        } else if (seconds > 0) {
            // Leftover seconds count as one minute
            builder.append(1);
            builder.append("分钟");
        } else {
            builder.append(0);
            builder.append("分钟");
        }
        return builder.toString();
    }

    private static long millis2Days(long millis, TimeZone timeZone) {
        // Adding the zone's offset at that instant turns UTC milliseconds into local wall time,
        // and dividing by one day gives a local day number that two instants share only on the
        // same local date.
        return (timeZone.getOffset(millis) + millis) / 86400000;
    }

    public static boolean isOneDay(long first, long second) {
        long diff = first - second;
        TimeZone timeZone = TimeZone.getDefault();
        // A gap of a full day or more is rejected first; otherwise both instants must fall on the
        // same local day number in the default zone.
        if (diff >= 86400000 || diff <= -86400000 || millis2Days(first, timeZone) != millis2Days(second, timeZone)) {
            return false;
        }
        return true;
    }

    /**
     * Formats the date as year-month text in the default zone.
     */
    public static String dateToStamp(Date date) {
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    public static String getFormToString(long millis) {
        String result = "";
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(millis);
        // Values shorter than 13 digits are treated as seconds
        if (sb.toString().length() < 13) {
            millis *= 1000;
        }
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(System.currentTimeMillis()));
            Calendar target = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            target.setTime(new Date(millis));
            // Comparison uses calendar year and day of year in the default zone, so across a year
            // boundary, such as 31 December seen on 1 January, the full date is shown instead of
            // "yesterday".
            if (target.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                int dayDiff = target.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR);
                String text = new SimpleDateFormat("HH:mm").format(millis);
                if (dayDiff != 0) {
                    if (dayDiff == -1) {
                        text = "昨天  " + text;
                    } else if (dayDiff == -2) {
                        text = "前天  " + text;
                    } else {
                        // Other days in the same year, including future ones with a positive
                        // dayDiff, show month-day by cutting the "yyyy-" prefix from the date
                        // text.
                        text = simpleDateFormat.format(millis).substring(5);
                    }
                }
                result = text;
            } else {
                result = simpleDateFormat.format(millis);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
