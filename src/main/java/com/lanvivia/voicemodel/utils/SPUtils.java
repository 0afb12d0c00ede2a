package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvivia.voicemodel.base.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preferences of the voice module. The user file ("voice_sp") holds the token and everything
 * put(); clear() empties it on logout. The Os file keeps the app key / partner / channel and the
 * state file keeps the user's switches, so both survive a logout. getBase reads the host app's
 * data file (newcloudpc_data).
 */
public class SPUtils {
    private static final String FILE_NAME = "voice_sp";
    private static final String OS_FILE_NAME = "voice_sp_os";
    private static final String STATE_FILE_NAME = "voice_sp_state";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_NO_TIP_DAY = "no_need_tip_day";

    private static final String[] LAY_ROOM_DETAIL_KEYS = {"LayStartTime", "LayEndTime", "LayRoomListId",
            "LayProductCode", "LayRoomDetailUpTime", "LayGameId", "LayOwnerId", "LayIsHasDate", "LayUpCount",
            "LayMessageCount"};

    private static SharedPreferences sp(String name) {
        return App.get().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor putValue(SharedPreferences.Editor editor, String key, Object object) {
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        return editor;
    }

    /**
     * The default's type decides which getter is used; the stored value is returned with that type.
     */
    private static Object getValue(SharedPreferences sp, String key, Object defaultObject) {
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            return sp.getString(key, null);
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }

    /**
     * Written at once (commit).
     */
    public static void put(String key, Object object) {
        putValue(sp(FILE_NAME).edit(), key, object).commit();
    }

    /**
     * Written in the background (apply).
     */
    public static void putApply(String key, Object object) {
        putValue(sp(FILE_NAME).edit(), key, object).apply();
    }

    public static Object get(String key, Object defaultObject) {
        return getValue(sp(FILE_NAME), key, defaultObject);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return (Boolean) getValue(sp(FILE_NAME), key, defValue);
    }

    public static void remove(String key) {
        sp(FILE_NAME).edit().remove(key).commit();
    }

    public static boolean contains(String key) {
        return sp(FILE_NAME).contains(key);
    }

    public static void clear() {
        sp(FILE_NAME).edit().clear().commit();
    }

    public static String getToken() {
        return (String) get(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        put(KEY_TOKEN, token == null ? "" : token);
    }

    public static void putOs(String key, Object object) {
        putValue(sp(OS_FILE_NAME).edit(), key, object).commit();
    }

    public static Object getOs(String key, Object defaultObject) {
        return getValue(sp(OS_FILE_NAME), key, defaultObject);
    }

    public static void putState(String key, boolean state) {
        sp(STATE_FILE_NAME).edit().putBoolean(key, state).commit();
    }

    public static boolean getState(String key, boolean defValue) {
        return sp(STATE_FILE_NAME).getBoolean(key, defValue);
    }

    /**
     * From the host application's data file (account data the host saved).
     */
    public static Object getBase(String key, Object defaultObject) {
        Context context = App.get();
        return getValue(context.getSharedPreferences("newcloudpc_data", Context.MODE_PRIVATE),
                key, defaultObject);
    }

    /**
     * The room-detail statistics of the last room are dropped.
     */
    public static void clearLayRoomDetail() {
        SharedPreferences.Editor editor = sp(FILE_NAME).edit();
        for (String key : LAY_ROOM_DETAIL_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * At start: room statistics left over from the last run are not reported again.
     */
    public static void resetData() {
        clearLayRoomDetail();
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * The tip shows at most once a day.
     */
    public static boolean isNeedTip() {
        return !today().equals(get(KEY_NO_TIP_DAY, ""));
    }

    public static void setNoNeedTipDay() {
        put(KEY_NO_TIP_DAY, today());
    }
}
