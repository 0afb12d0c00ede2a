package com.ralveria.ui.data;

import android.content.Context;
import android.os.Handler;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.storage.AppInfoPrefs;
import com.ralveria.ui.storage.DatabaseHelper;
import com.ralveria.ui.helper.EventHelper;

import java.util.Map;

/**
 * Static holder for app-wide objects. Every getter returns null until init() has run.
 */
public class AppContext {

    private static String TAG = "xlh*Common";
    private static Handler handler = null;
    private static DatabaseHelper cacheDbHelper = null;
    private static EventHelper eventHelper = null;
    private static AppInfoPrefs sharePreferences = null;
    private static Context context = null;

    /**
     * Each call replaces the prefs and event helper with new instances, and it also ensures
     * HttpManager's executor exists.
     */
    public static void init(Context context, Handler handler) {
        Logger.log(TAG, "init");
        AppContext.context = context;
        AppContext.handler = handler;
        AppContext.sharePreferences = new AppInfoPrefs(context);
        HttpManager.getInstance().ensureExecutor();
        eventHelper = new EventHelper();
        }

    /**
     * Only handler and context are cleared, and the executor is stopped. Prefs, the event helper
     * and the cache DB helper keep their values.
     */
    public static void destroy() {
        handler = null;
        context = null;
        HttpManager.getInstance().stopExecutor();
        }

    public static void setCacheDbHelper(DatabaseHelper helper) { cacheDbHelper = helper; }
    public static Context getContext() { return context; }
    public static Handler getHandler() { return handler; }
    public static DatabaseHelper getCacheDbHelper() { return cacheDbHelper; }
    public static EventHelper getEventHelper() {
        return eventHelper;
        }
    public static AppInfoPrefs getSharePreferences() { return sharePreferences; }

    public static int fetch(String url, Callbacks.ErrorCallback callback) {
        return HttpManager.getInstance().get(url, false, callback);
        }

    /**
     * Differs from fetch() only in the true flag passed to HttpManager.get().
     */
    public static int fetchCached(String url, Callbacks.ErrorCallback callback) {
        return HttpManager.getInstance().get(url, true, callback);
        }

    public static int fetchRaw(String url, Callbacks.ErrorCallback callback) {
        return HttpManager.getInstance().getSecure(url, callback);
        }

    public static int fetchWithParams(String url, Map<String, String> params, Callbacks.ErrorCallback callback) {
        return HttpManager.getInstance().post(url, params, callback);
        }

    /**
     * Routes to HttpManager.download(). The context passed in is used, not the stored one.
     */
    public static int submit(Context ctx, String url, String path, String name, Callbacks.ProgressCallback callback) {
        return HttpManager.getInstance().download(ctx, url, path, name, callback);
        }

    public static int post(Runnable task) {
        return HttpManager.getInstance().addToTask(task);
        }

    public static int getPendingCount() { return HttpManager.getInstance().nextRequestId(); }
    }
