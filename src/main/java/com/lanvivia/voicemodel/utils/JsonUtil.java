/*
 * Converts between JSON text and Java objects through one shared Gson instance and JsonParser,
 * both created once when the class loads. The fromJson overloads catch any exception, print it and
 * return null, while toJson lets errors propagate. getJsonObjectString builds a flat JSON object
 * by plain string concatenation instead of Gson. The two list helpers create a fresh Gson on each
 * call rather than using the shared one.
 */
package com.lanvivia.voicemodel.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtil {

    /**
     * Shared by the single-element methods and returned by getGson, so callers reuse the same
     * default Gson configuration.
     */
    private static JsonParser jsonParser;
    private static Gson gson;

    static {
        jsonParser = new JsonParser();
        gson = new GsonBuilder().create();
    }
    /**
     * 将json数据转换成实体对象
     *
     * @param json   json数据内容
     * @param classz 对象类型
     * @return
     */
    public static <T> T fromJson(String json, Class<T> classz) {
        // A null result can mean either malformed input or JSON that maps to null, since failures
        // are only printed.
        T resultEnitiy = null;
        try {
            resultEnitiy = gson.fromJson(json, classz);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultEnitiy;
    }

    /**
     * Use this overload for generic targets such as list types built with TypeToken, which a Class
     * cannot describe.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T resultEnitiy = null;
        try {
            resultEnitiy = gson.fromJson(json, typeOfT);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultEnitiy;
    }

    public static <T> T fromJson(JsonObject json, Class<T> classz) {
        T resultEnitiy = null;
        try {
            resultEnitiy = gson.fromJson(json, classz);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultEnitiy;
    }

    public static <T> T fromJson(JsonElement json, Type type) {
        T resultEnitiy = null;
        try {
            resultEnitiy = gson.fromJson(json, type);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return resultEnitiy;
    }

    /**
     * 将对象转换成json格式N
     *
     * @param ts
     * @return
     */
    public static String toJson(Object ts) {
        // Unlike fromJson, this has no catch, so serialization errors reach the caller.
        String jsonStr = "";
        jsonStr = gson.toJson(ts);
        return jsonStr;
    }

    /**
     * 将对象转换成json格式
     * ts
     *
     * @return
     */
    public static String toJson(Object ts, Type type) {
        return gson.toJson(ts, type);
    }

    /**
     * 通过json字符串解析json对象
     *
     * @param json
     * @return
     */
    public static JsonElement parseToJsonObject(String json) {
        // The result may be an array or primitive element, not only an object, despite the method
        // name.
        return jsonParser.parse(json);
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * 转换json格式: {key:value, key:value}
     * @param params
     * @return
     */
    public static String getJsonObjectString(Object... params) {
        // Returns an empty string rather than "{}" when there are no arguments.
        if (params == null || params.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("{");

        Object item;
        for (int k=0, len = params.length; k< len; k++) {
            item = params[k];
            // Even positions are keys and odd positions are values, so ("a", 1, "b", "x") yields
            // {"a":1,"b":"x"}.
            if (k % 2 == 0) {
                sb.append("\"").append(item).append("\":");
            }
            else {
                // Only String values get quotes; other values use toString, so numbers and
                // booleans become JSON literals.
                if (item instanceof String) {
                    sb.append("\"").append(item).append("\"");
                }
                else {
                    sb.append(item);
                }

                // A comma follows each value except the final argument.
                if (k != len -1) {
                    sb.append(",");
                }
            }
        }

        sb.append("}");
        return sb.toString();
    }

    //一个泛型方法，用于处理json到实体的转换，返回ArrayList<T><br>
    public static <T> ArrayList<T> jsonToArrayList(String s, Class<T> clazz) {
        // Parses to JsonObject elements first and then maps each to clazz, because type erasure
        // keeps a TypeToken from naming ArrayList<T> directly.
        Type type = new TypeToken<ArrayList<JsonObject>>(){}.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(s, type);

        ArrayList<T> arrayList = new ArrayList<>();

        for(JsonObject obj : jsonObjects) {
            arrayList.add(new Gson().fromJson(obj, clazz));
        }
        return arrayList;
    }

    //一个泛型方法，用于处理json到实体的转换，返回ArrayList<String><br>
    public static ArrayList<String> jsonToStringList(String s) {
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return new Gson().fromJson(s, type);
    }
}
