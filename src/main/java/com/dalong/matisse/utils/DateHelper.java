package com.dalong.matisse.utils;

import com.dalong.matisse.util.DateUtils;

/** Today's date in the stored "yyyy/MM/dd" form; see {@link DateUtils}. */
public final class DateHelper {

    private DateHelper() {
    }

    public static String today() {
        return DateUtils.getToday();
    }

    public static boolean isToday(String date) {
        return DateUtils.isToday(date);
    }
}
