/*
 * Wraps Gson to turn JSON text into objects, maps, lists and sets, and to turn objects back into
 * JSON. Most methods share one instance that does not escape HTML. The HashSet and ArrayList
 * readers build a default Gson on each call instead. Some methods catch parse errors and return
 * null, while others pass them to the caller.
 */
package com.lornelia.dlbaselib.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    /**
     * Used by fromJsonSafe, fromJsonToListOfMaps, fromJsonToMap, toJson and fromJsonGeneric. With
     * HTML escaping off, toJson writes characters such as < and = as they are rather than as
     * unicode escapes.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * json 转对象，安全的
     */
    public static <T> T fromJsonSafe(String str, Class<T> type) {
        try {
            if (gson != null) {
                // Turns a null package inside data into an empty object before parsing. The match
                // is literal, so text with a space after "data": is left unchanged.
                str = str.replace("\"data\":{\"package\":null}", "\"data\":{\"package\":{}}");
                return gson.fromJson(str, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * json 字符串转成集合
     */
    public static <T> List<Map<String, T>> fromJsonToListOfMaps(String str) {
        if (gson != null) {
            // Unlike fromJsonSafe, parse errors are not caught here and reach the caller.
            return gson.fromJson(str, new TypeToken<List<Map<String, T>>>() {
            }.getType());
        }
        return null;
    }

    /**
     * json 字符串转成map
     */
    public static <T> Map<String, T> fromJsonToMap(String str) {
        if (gson != null) {
            return gson.fromJson(str, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return null;
    }

    /**
     * 转 json 字符串
     */
    public static String toJson(Object src) {
        if (gson != null) {
            return gson.toJson(src);
        }
        return "";
    }

    /**
     * 将json字符串转换成HashSet
     */
    public static HashSet<String> fromJsonToHashSet(String str) {
        try {
            Type type = new TypeToken<HashSet<String>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 将json字符串转换成ArrayList
     */
    public static ArrayList<String> fromJsonToArrayList(String str) {
        try {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            return new Gson().fromJson(str, type);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * json 转对象，泛型
     */
    public static <T> T fromJsonGeneric(String str) {
        try {
            return gson.fromJson(str, new TypeToken<T>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
