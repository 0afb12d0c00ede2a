package com.lornelia.cloud.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** As {@link #isListEmpty(List)}. */
    public static boolean isEmpty(List list) {
        return isListEmpty(list);
    }

    /**
     * True for null or for a list with no elements.
     */
    public static boolean isListEmpty(List list) {
        return list == null || list.size() <= 0;
    }

    /**
     * The list itself, or a new empty list for null, so callers can hand it on without a check.
     */
    public static <T> List<T> ensureNotNull(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * A new list with the same elements (empty for null), so later changes to either list do not
     * reach the other.
     */
    public static <T> List<T> copyOf(List<? extends T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
