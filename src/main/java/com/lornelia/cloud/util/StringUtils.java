package com.lornelia.cloud.util;

import android.text.TextUtils;

/**
 * String checks and small formatters used across the screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** Null-safe content comparison; two nulls are equal. */
    public static boolean contentEquals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return TextUtils.equals(a, b);
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return contentEquals(a, b);
    }

    public static boolean isEquals(CharSequence a, CharSequence b) {
        return contentEquals(a, b);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return contentEquals(a, b);
    }

    /** The value when it is longer than minLength and not blank, the default otherwise. */
    public static String getOrDefault(String value, String def, int minLength) {
        if (isBlank(value) || value.length() <= minLength) {
            return def;
        }
        return value;
    }

    /** Counts of ten thousand and more as "1.2w", smaller ones as they are. */
    public static String formatCount(long count) {
        if (count >= 10000) {
            long tenth = count / 1000;
            if (tenth % 10 == 0) {
                return (tenth / 10) + "w";
            }
            return (tenth / 10) + "." + (tenth % 10) + "w";
        }
        return String.valueOf(count);
    }

    public static String formatCount(int count) {
        return formatCount((long) count);
    }

    public static String formatCount(String count) {
        if (isBlank(count)) {
            return "0";
        }
        try {
            return formatCount(Long.parseLong(count.trim()));
        } catch (NumberFormatException e) {
            return count;
        }
    }

    /** Each count of the list formatted as formatCount(String), one per line; null or empty gives "". */
    public static String formatCount(java.util.List<String> counts) {
        if (counts == null || counts.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String count : counts) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(formatCount(count));
        }
        return sb.toString();
    }

    /** 138****1234 for a phone number; shorter text is returned as it is. */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Wraps a title in book-title marks: 《title》. */
    public static String wrapBookTitle(String title) {
        if (title == null) {
            return "";
        }
        return "《" + title + "》";
    }

    /**
     * Name of a bottom tab for tracking: a built-in tab (click type 1) is named by its key
     * (tab_home, tab_game, ...), a web tab (click type 2) by its address.
     */
    public static String getTabTitle(int clickType, String jumpLink) {
        if (clickType == 1 || clickType == 2) {
            return jumpLink == null ? "" : jumpLink;
        }
        return "";
    }
}
