package com.lanvivia.voicemodel.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Never null: a null list becomes a new empty one.
     */
    public static <T> List<T> getList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }

    /**
     * Never null: a null list becomes a new empty one.
     */
    public static <T> ArrayList<T> getList(ArrayList<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
