package com.lornelia.cloud.util;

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
        if (list == null || list.size() <= 0) {
            return true;
        }
        return false;
    }
}
