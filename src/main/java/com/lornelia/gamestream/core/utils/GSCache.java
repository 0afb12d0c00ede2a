/*
 * Stores each cached object as a Gson JSON string under a key built from a fixed prefix plus a
 * product code, keyboard id, user name or start mode, so one prefix holds one entry per game,
 * keyboard, user or mode. Every public method goes through put, get and remove, which do nothing
 * or return null until init has set the preferences. A last used keyboard takes two entries: the
 * keyboard under its product code and its keys under the keyboard's key id. removeLastUsedKeyboard
 * reads the first entry to find and delete the second.
 */
package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.gamestream.core.bean.QualityDelayTime;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuItem;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.bean.KeyboardConfig;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Disk cache of the streaming screen (keyboards, menus, quality delays), stored as JSON in its own
 * SharedPreferences file. {@link #init(Context)} is called when the game view starts; before that
 * reads give null and writes are dropped.
 */
public class GSCache {
    /**
     * Name of the preferences file; renaming it leaves every entry written under the old name
     * unread.
     */
    private static final String PREF_NAME = "dl_gs_cache";

    /**
     * Prefixes ending in an underscore get an id appended, e.g. product code "abc" gives
     * key_last_used_keyboard_abc. KEY_CLASSIFY and KEY_RECENT_KEYBOARDS are single entries with
     * nothing appended.
     */
    private static final String KEY_LAST_KEYBOARD = "key_last_used_keyboard_";
    private static final String KEY_LAST_KEYS_INFO = "key_last_used_keys_info_";
    private static final String KEY_CLASSIFY = "key_keyboard_classify";
    private static final String KEY_RECENT_KEYBOARDS = "key_recent_keyboard_list";
    private static final String KEY_MY_CONFIG_OLD = "key_my_config_list_";
    /**
     * The old and new keyboard lists of a user live under separate prefixes, so writing the new
     * list leaves the old entry as it is until removeMyConfigOld deletes it.
     */
    private static final String KEY_MY_CONFIG_NEW = "key_my_config_list_new_";
    private static final String KEY_QUALITY_DELAY = "key_quality_delay_times_";
    private static final String KEY_SETTING_MENU = "key_setting_menu_items_";

    /**
     * Null until init runs; one instance shared by every static method of the class.
     */
    private static SharedPreferences sPrefs;

    /**
     * Only the first call with a non-null context takes effect. It uses the application context,
     * so no activity is held by the static field.
     */
    public static void init(Context context) {
        if (sPrefs == null && context != null) {
            sPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * Writes with apply(), so the disk write happens asynchronously and its failure is not
     * reported. A null value removes the key instead of storing the JSON text "null".
     */
    private static void put(String key, Object value) {
        if (sPrefs == null) {
            return;
        }
        if (value == null) {
            sPrefs.edit().remove(key).apply();
        } else {
            sPrefs.edit().putString(key, GsonHelper.getGson().toJson(value)).apply();
        }
    }

    private static <T> T get(String key, Type type) {
        if (sPrefs == null) {
            return null;
        }
        String json = sPrefs.getString(key, null);
        // A missing key and an empty string both read as null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Stored JSON that does not fit the requested type is logged and its entry deleted, so the
        // next read returns null at once instead of failing again.
        try {
            return GsonHelper.getGson().fromJson(json, type);
        } catch (Exception e) {
            GSLog.warning("GSCache read " + key + " failed: " + e.getMessage());
            remove(key);
            return null;
        }
    }

    private static void remove(String key) {
        if (sPrefs != null) {
            sPrefs.edit().remove(key).apply();
        }
    }

    // ---- last used keyboard of a game (keyed by product code) and its keys (keyed by keyboard id)

    public static void addLastUsedKeyboard(KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        // A null keyboard stores nothing. A null keysInfo leaves any keys already stored for that
        // keyboard id in place.
        if (keyboardInfo == null) {
            return;
        }
        put(KEY_LAST_KEYBOARD + keyboardInfo.getProductCode(), keyboardInfo);
        if (keysInfo != null) {
            put(KEY_LAST_KEYS_INFO + keyboardInfo.getKey_id(), keysInfo);
        }
    }

    public static KeyboardInfo getLastUsedKeyboard(String productCode) {
        return get(KEY_LAST_KEYBOARD + productCode, KeyboardInfo.class);
    }

    public static KeysInfo getLastUsedKeysInfo(int keyId) {
        return get(KEY_LAST_KEYS_INFO + keyId, KeysInfo.class);
    }

    /**
     * The stored keyboard is read first because the keys entry is keyed by its key id. Deleting
     * the keyboard entry first would leave the keys entry with no way to find it.
     */
    public static void removeLastUsedKeyboard(String productCode) {
        KeyboardInfo last = getLastUsedKeyboard(productCode);
        if (last != null) {
            remove(KEY_LAST_KEYS_INFO + last.getKey_id());
        }
        remove(KEY_LAST_KEYBOARD + productCode);
    }

    // ---- keyboard classifies and recent keyboards

    public static void putClassifyData(List<ClassifyData> data) {
        put(KEY_CLASSIFY, data);
    }

    public static List<ClassifyData> getClassifyData() {
        // The TypeToken keeps the element type of the list for Gson; with a raw List class the
        // elements would come back as maps instead of ClassifyData.
        return get(KEY_CLASSIFY, new TypeToken<List<ClassifyData>>() {
        }.getType());
    }

    public static void putRecentKeyboardList(List<KeyboardInfo> list) {
        put(KEY_RECENT_KEYBOARDS, list);
    }

    public static List<KeyboardInfo> getRecentKeyboardList() {
        return get(KEY_RECENT_KEYBOARDS, new TypeToken<List<KeyboardInfo>>() {
        }.getType());
    }

    // ---- the user's keyboards of the old format, moved once to the new one

    public static List<KeyboardConfig> getMyConfigListOld(String userName) {
        return get(KEY_MY_CONFIG_OLD + userName, new TypeToken<List<KeyboardConfig>>() {
        }.getType());
    }

    public static void removeMyConfigOld(String userName) {
        remove(KEY_MY_CONFIG_OLD + userName);
    }

    /**
     * Accepts List<?>, so Gson serialises whatever element type it is given under the user's
     * new-format key.
     */
    public static void putMyConfigListNew(List<?> list, String userName) {
        put(KEY_MY_CONFIG_NEW + userName, list);
    }

    // ---- picture quality delays of a game

    public static void putQualityDelayTimes(String productCode, List<QualityDelayTime> list) {
        put(KEY_QUALITY_DELAY + productCode, list);
    }

    public static List<QualityDelayTime> getQualityDelayTimes(String productCode) {
        return get(KEY_QUALITY_DELAY + productCode, new TypeToken<List<QualityDelayTime>>() {
        }.getType());
    }

    public static void removeQualityDelayTimes(String productCode) {
        remove(KEY_QUALITY_DELAY + productCode);
    }

    // ---- items of the setting menu, per start mode

    public static void putSettingMenuItems(List<SettingMenuItem> items, int startMode) {
        // One list is kept per start mode, e.g. start mode 2 uses the key
        // key_setting_menu_items_2.
        put(KEY_SETTING_MENU + startMode, items);
    }

    public static List<SettingMenuItem> getSettingMenuItems(int startMode) {
        return get(KEY_SETTING_MENU + startMode, new TypeToken<List<SettingMenuItem>>() {
        }.getType());
    }
}
