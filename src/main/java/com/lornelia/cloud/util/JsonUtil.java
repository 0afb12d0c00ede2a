/*
 * Converts between JSON and Java objects through one shared Gson instance and JsonParser. The four
 * from methods catch any exception, print its stack trace and return null, while parseList,
 * parseStringList, parseElement and the toJson methods let exceptions propagate. buildJsonObject
 * writes a flat object by hand from alternating keys and values.
 */
package com.lornelia.cloud.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {
    private static JsonParser parser = new JsonParser();
    /**
     * Shared by every method except parseList and parseStringList, which each build their own
     * Gson.
     */
    private static Gson gson = new GsonBuilder().create();

    public static <T> T fromElement(JsonElement json, Type typeOfT) {
        try {
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromObject(JsonObject json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static <T> T fromString(String json, Class<T> classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T fromStringWithType(String json, Type classOfT) {
        try {
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Gson getGson() {
        return gson;
    }

    /**
     * 构建java实体类对应的json串
     *
     * @param json 包含key value的json
     * @return 对应的josn串 格式是{"key":"value"}
     */
    public static String buildJsonObject(Object... json) {
        // Null or empty input yields an empty string, not "{}".
        if (json == null || json.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("{");


        for (int i = 0; i < json.length; i++) {
            // Even indexes are keys and odd ones are values, so buildJsonObject("id", 7, "name",
            // "a") gives {"id":7,"name":"a"}.
            if (i % 2 == 0) {
                // key
                sb.append(gson.toJson(String.valueOf(json[i])));
                sb.append(":");
            } else {
                // value
                if (json[i] instanceof String) {
                    sb.append(gson.toJson(json[i]));
                } else { // int boolean
                    // Non-string values go in through toString without serialization, so a null
                    // value is written as null and other objects appear exactly as they print.
                    sb.append(json[i]);
                }
                // A comma follows each value except the final argument.
                if (i != json.length - 1) {
                    sb.append(",");

                }
            }
        }

        sb.append("}");


        return sb.toString();
    }


    public static <T> ArrayList<T> parseList(String json, Class<T> classOfT){
        // Reads the array as JsonObject elements first, so each element must be a JSON object,
        // then converts each one to classOfT.
        Type type = new TypeToken<ArrayList<JsonObject>>(){}.getType();
        ArrayList<JsonObject> list =new Gson().fromJson(json,type);
        ArrayList<T > arrayList=new ArrayList<>();
        for (JsonObject jsonObject : list) {
            arrayList.add(new Gson().fromJson(jsonObject, classOfT));

        }
        return arrayList;
    }

    public static ArrayList<String> parseStringList(String json){
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return new Gson().fromJson(json,type);
    }

    public static JsonElement parseElement(String json) {
        return parser.parse(json);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
    public static String toJsonWithType(Object object, Type type) {
        return gson.toJson(object,type);
    }

}
