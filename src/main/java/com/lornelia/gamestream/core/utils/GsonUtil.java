package com.lornelia.gamestream.core.utils;

import com.google.gson.Gson;
import com.lornelia.base.util.GsonHelper;

/**
 * JSON helpers of the streaming module, on the shared Gson of {@link GsonHelper}.
 */
public class GsonUtil {

    public static Gson getGson() {
        return GsonHelper.getGson();
    }

    public static String ToJsonString(Object object) {
        return getGson().toJson(object);
    }

    /**
     * Parses {@code json} into {@code cls}; null when the text is no valid JSON of that class.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return getGson().fromJson(json, cls);
        } catch (Exception e) {
            GSLog.warning("GsonToBean failed: " + e.getMessage());
            return null;
        }
    }
}
