/*
 * Converts between lists of strings and a single comma-joined string.
 */
package com.lornelia.gamestream.core.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of strings stored as one comma separated string.
 */
public class ParseUtils {
    private static final String SEPARATOR = ",";

    public static String listToString(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join(SEPARATOR, list);
    }

    /**
     * Returns an empty list, never null, for null or empty input. Empty pieces are dropped, so
     * "a,,b," gives [a, b].
     */
    public static List<String> stringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        for (String s : str.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(s)) {
                list.add(s);
            }
        }
        return list;
    }
}
