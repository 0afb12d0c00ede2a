/*
 * Lazily built singleton that passes string and Gson-typed reads, writes and removals to one
 * shared disk cache kept in a static volatile field. init must run before the first create,
 * because the constructor reads packageName to build the cache directory path. Each operation
 * reads the field once into a local and returns null, false or nothing when it is null. delete
 * clears both static fields, so the next create opens a new cache.
 */
package com.fennevia.util.cache;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;

public class SyncDiskCacheHelper {

    private static SyncDiskCacheHelper mInstance;
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes, passed to DiskCache.open as the size limit.
     */
    private static final int MAX_DISK_CACHE_BYTES = 1024 * 1024 * 2;
    private static volatile DiskCache mDiskCache;

    private static String packageName="com.example.app";
    public static void init(Context context) {
            packageName = context.getPackageName();
    }

    public synchronized static SyncDiskCacheHelper create() {
        if (mInstance == null) {
            mInstance = new SyncDiskCacheHelper();
        }
        return mInstance;
    }

    private SyncDiskCacheHelper() {
        mDiskCache = DiskCache.open(new File("data/data/" + packageName + "/cloudpcdata"), 0, MAX_DISK_CACHE_BYTES);
    }

    public String getString(String key) {
        DiskCache cache = mDiskCache;
        if (cache == null) return null;
        return cache.getString(key);
    }

    public <T> T getGson(String key, Type clazz) {
        DiskCache cache = mDiskCache;
        if (cache == null) return null;
        return cache.getGson(key, clazz);
    }

    public void putString(String key, String value) {
        DiskCache cache = mDiskCache;
        if (cache == null) return;
        cache.putString(key, value);
    }

    public <T> void putGson(String key, T object, TypeToken<T> clazz) {
        DiskCache cache = mDiskCache;
        if (cache == null) return;
        cache.putGson(key, object, clazz);
    }

    public <T> void putGson(String key, T object, Type type) {
        DiskCache cache = mDiskCache;
        if (cache == null) return;
        cache.putGson(key, object, type);
    }

    public boolean remove(String key) {
        DiskCache cache = mDiskCache;
        if (cache == null) return false;
        return cache.remove(key);
    }

    public void delete() {
        DiskCache cache = mDiskCache;
        if (cache == null) return;
        cache.delete();
        // Nulling mInstance too makes the next create() run the constructor again.
        mDiskCache = null;
        mInstance = null;
    }


}
