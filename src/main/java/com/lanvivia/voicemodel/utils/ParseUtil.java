/*
 * Parses text to int or long after trimming it, giving a default for null or unparsable input
 * instead of throwing.
 */
package com.lanvivia.voicemodel.utils;

public class ParseUtil {

    /**
     * 0 for null, empty or non-numeric text.
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defValue) {
        if (value == null) return defValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal fallback: " 3.9 " truncates to 3, while "abc" fails both parses and
                // gives defValue. toLong has no such fallback.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static long toLong(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
