package com.fennevia.util;

/** Parsing helpers that fall back to a default instead of throwing. */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /** The trimmed text as an int, or defaultValue when it is null or not a number. */
    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
