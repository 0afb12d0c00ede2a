package com.ralveria.ui.data;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.event.EventManager;
import com.ralveria.ui.storage.AppInfoPrefs;
import com.ralveria.ui.storage.DatabaseHelper;
import com.ralveria.ui.storage.MainDatabase;
import com.ralveria.ui.store.LayoutStore;
import com.ralveria.ui.helper.DialogHelper;
import com.ralveria.ui.helper.EventHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide string-keyed map of shared objects.
 */
public class ServiceRegistry {

    private static String TAG = "xlh*StaticFunction";

    /**
     * Null before init() and after clear(). In that state put() silently drops values and get()
     * returns null.
     */
    private static Map<String, Object> registry = null;

    /**
     * Repeat calls keep the existing map and its entries.
     */
    public static synchronized void init() {
        if (registry == null) {
            registry = new HashMap();
            Logger.log(TAG, "init");
            }
        }

    /**
     * Drops every entry and the map itself. init() must run again before anything can be stored.
     */
    public static synchronized void clear() {
        if (registry != null) {
            registry.clear();
            registry = null;
            }
        }

    /**
     * The cast is unchecked here. A value of the wrong type fails with ClassCastException at the
     * caller's cast or assignment, not here.
     */
    public static synchronized <T> T get(String key) {
        if (registry != null && registry.containsKey(key)) return (T) registry.get(key);
        return null;
        }

    public static synchronized void put(String key, Object value) {
        if (registry != null) registry.put(key, value);
        }

    public static synchronized void setActivity(Activity activity) {
        put(AppConstants.RegistryKeys.ACTIVITY, activity);
        }

    public static synchronized void setContext(Context context) {
        put(AppConstants.RegistryKeys.CONTEXT, context);
        }

    public static synchronized void setEventHelper(EventHelper helper) {
        // Same string as AppConstants.RegistryKeys.EVENT_HELPER, which getEventHelper() also
        // reads.
        put("key_eventHelper", helper);
        }

    public static synchronized void setSharePreferences(AppInfoPrefs prefs) {
        put("key_sharePerference", prefs);
        }

    public static synchronized void setHandler(Handler handler) {
        put("key_Handler", handler);
        }

    public static synchronized void setDbHelper(MainDatabase db) {
        put("key_DBHelper", db);
        }

    public static synchronized void setDataManager(LayoutStore manager) {
        put("key_DataManager_General", manager);
        }

    public static synchronized void setDialogHelper(DialogHelper helper) {
        put("key_helper_dialog", helper);
        }

    /**
     * Returns null when nothing is stored under the key or the registry is not initialised.
     */
    public static Activity getActivity() {
        return (Activity) get(AppConstants.RegistryKeys.ACTIVITY);
        }

    public static Context getContext() {
        return (Context) get(AppConstants.RegistryKeys.CONTEXT);
        }

    public static DialogHelper getDialogHelper() {
        return (DialogHelper) get(AppConstants.RegistryKeys.HELPER_DIALOG);
        }

    public static Handler getHandler() {
        return (Handler) get(AppConstants.RegistryKeys.HELPER_HANDLER);
        }

    public static AppInfoPrefs getSharePreferences() {
        return (AppInfoPrefs) get("key_sharePerference");
        }

    public static synchronized DatabaseHelper getCacheDbHelper() {
        return (DatabaseHelper) get("key_DBHelper");
        }

    public static EventManager getEventManager() {
        return (EventManager) get(AppConstants.RegistryKeys.MANAGER_EVENT);
        }

    public static synchronized EventHelper getEventHelper() {
        return (EventHelper) get("key_eventHelper");
        }

    public static synchronized LayoutStore getDataManager() {
        return (LayoutStore) get("key_DataManager_General");
        }
    }
