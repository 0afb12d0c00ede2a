/*
 * Converts strings to int, long or boolean and returns a fallback instead of throwing. Null input
 * returns the fallback directly. Input the parser rejects prints the stack trace and also returns
 * the fallback. isDigitsOnly and isBooleanString test a string's shape without converting it.
 */
package com.lornelia.cloud.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SafeParseUtils {
    public static int parseIntOrDefault(String str, int defaultValue) {
        int i = defaultValue;
        if (str == null) {
            return i;
        }
        try {
            // Text such as "12a", or a number past int range such as "3000000000", throws
            // NumberFormatException, so defaultValue is kept.
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static boolean isDigitsOnly(String value) { //判断字符串是否全为数字
        // The "*" allows zero digits, so an empty string returns true. A null value fails inside
        // matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }

    /**
     * 安全解析boolean，失败时返回false
     * @param str 待解析的值
     * @return 一般的boolean 字段
     */
    public static boolean parseBooleanSafe(String str) {
        boolean r = false;
        if (str == null) {
            return r;
        }
        try {
            // Boolean.parseBoolean returns true only for "true" in any letter case; "yes" or "1"
            // give false.
            r = Boolean.parseBoolean(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static int parseIntSafe(String str) {
        return parseIntOrDefault(str, 0);
    }

    public static long parseLongSafe(String str) {
        long r = 0;
        if (str == null) {
            return r;
        }
        try {
            // A decimal such as "1.5", or a value past long range, fails here and returns 0.
            r = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * 判断是否为"true"或"false"两个字面量的 String
     */
    public static boolean isBooleanString(String text) {
        return StringUtils.contentEquals(text, "true") || StringUtils.contentEquals(text, "false");
    }
}
