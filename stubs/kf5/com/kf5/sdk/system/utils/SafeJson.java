// Stand-in for the KF5 customer-service SDK (vendor AAR, not served): JSON reads that answer null/0/"" instead of throwing.
package com.kf5.sdk.system.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJson {
    public static JSONObject parseObj(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    public static String safeGet(JSONObject object, String key) {
        return object != null && object.has(key) && !object.isNull(key) ? object.optString(key) : "";
    }

    public static int safeInt(JSONObject object, String key) {
        return object != null ? object.optInt(key, -1) : -1;
    }

    public static JSONObject safeObject(JSONObject object, String key) {
        return object != null ? object.optJSONObject(key) : null;
    }
}
