/*
 * Null-tolerant checks for empty and blank text, text equality through TextUtils, and random
 * strings of letters and digits.
 */
package com.lanvivia.voicemodel.utils;

import android.text.TextUtils;

import java.util.Random;

public class StringUtil {
    private static final String RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Empty or only whitespace.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) return true;
        // The first character that is not whitespace ends the scan with false, as "a" does in " a
        // ". Both "" and "   " return true.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Same as equals: two nulls count as equal.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Letters and digits, as used for request nonces.
     */
    public static String randomString(int length) {
        // A new Random on each call picks every char from the 62 letters and digits. A length of 0
        // gives "", and a negative length throws in the StringBuilder constructor.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }
}
