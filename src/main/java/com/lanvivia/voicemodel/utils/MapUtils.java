/*
 * Fluent builder: putObj adds entries to a single HashMap, and build returns that same map.
 */
package com.lanvivia.voicemodel.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils<T> {

    Map<String, T> map = new HashMap<>();


    public static MapUtils instance() {
        return new MapUtils();
    }

    public Map<String, T> build() {
        return map;
    }

    public MapUtils putObj(String key, T value)
    {
        map.put(key, value);
        return this;
    }

}
