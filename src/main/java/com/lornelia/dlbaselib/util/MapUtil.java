package com.lornelia.dlbaselib.util;

import java.util.Map;
import java.util.TreeMap;

/** Map helpers for signed request parameters. */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * The parameters as "k1=v1&k2=v2", keys in ascending order so the same map always gives the
     * same string; values are not URL-encoded and a null value is written as an empty one.
     */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return sb.toString();
    }
}
