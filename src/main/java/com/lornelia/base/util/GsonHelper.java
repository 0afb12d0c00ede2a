/*
 * Builds one shared Gson instance once, at class load, with custom adapters for both the boxed and
 * primitive forms of int, long, double and float; getGson returns that same instance to every
 * caller.
 */
package com.lornelia.base.util;

import com.lornelia.base.util.adapter.DoubleTypeAdapter;
import com.lornelia.base.util.adapter.FloatTypeAdapter;
import com.lornelia.base.util.adapter.IntegerTypeAdapter;
import com.lornelia.base.util.adapter.LongTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {

    private static final Gson GSON;

    static {
        GSON = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .registerTypeAdapter(Long.class, new LongTypeAdapter())
                .registerTypeAdapter(long.class, new LongTypeAdapter())
                .registerTypeAdapter(Double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(double.class, new DoubleTypeAdapter())
                .registerTypeAdapter(Float.class, new FloatTypeAdapter())
                .registerTypeAdapter(float.class, new FloatTypeAdapter())
                .serializeNulls()
                .create();
    }

    public static Gson getGson(){
        return GSON;
    }

}
