/*
 * Static wrappers over SharedPreferences opened by name in MODE_PRIVATE. Each put opens an editor,
 * writes one key and commits. Each get reads one key with either a caller default or a built-in
 * one. A key read with a different type than it was stored as makes SharedPreferences throw
 * ClassCastException.
 */
package com.huawei.saott.core;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    public static void putString(Context context, String preferenceName,
                                 String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context, preferenceName).edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread. Its boolean success result is ignored
        // here.
        editor.commit();
    }

    public static String getString(Context context, String preferenceName,
                                   String key, String defaultValue) {
        return getPrefs(context, preferenceName).getString(key, defaultValue);
    }

    public static String getString(Context context, String preferenceName, String key) {
        // The default is null when the key is absent.
        return getString(context, preferenceName, key, null);
    }

    public static void putBoolean(Context context, String preferenceName,
                                  String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context, preferenceName).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String preferenceName,
                                     String key, boolean defaultValue) {
        return getPrefs(context, preferenceName).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String preferenceName, String key) {
        // The default is false when the key is absent.
        return getBoolean(context, preferenceName, key, false);
    }

    public static void putInt(Context context, String preferenceName, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context, preferenceName).edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String preferenceName,
                             String key, int defaultValue) {
        return getPrefs(context, preferenceName).getInt(key, defaultValue);
    }

    public static int getInt(Context context, String preferenceName, String key) {
        // The default is 0 when the key is absent.
        return getInt(context, preferenceName, key, 0);
    }

    public static void putLong(Context context, String preferenceName, String key, long value) {
        SharedPreferences.Editor editor = getPrefs(context, preferenceName).edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getLong(Context context, String preferenceName,
                               String key, long defaultValue) {
        return getPrefs(context, preferenceName).getLong(key, defaultValue);
    }

    public static long getLong(Context context, String preferenceName, String key) {
        // The default is 0L when the key is absent.
        return getLong(context, preferenceName, key, 0L);
    }

    /**
     * Looks up the preferences by name on every call. A null context throws NullPointerException.
     */
    private static SharedPreferences getPrefs(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }
}
