package com.fennevia.common.cache;

import android.content.Context;

import com.fennevia.util.cache.DiskCache;

import java.io.File;
import java.lang.reflect.Type;

/**
 * The app's data cache on disk (strings and JSON objects by key), kept in the app's cache folder.
 * {@link #init(Context)} must run once before {@link #getInstance()}.
 */
public final class CacheManager {

    private static final String CACHE_DIR = "app_data_cache";
    private static final long MAX_SIZE = 10L * 1024 * 1024;
    private static volatile CacheManager sInstance;

    private final DiskCache diskCache;
    private final File directory;

    private CacheManager(File directory) {
        this.directory = directory;
        this.diskCache = DiskCache.open(directory, 1, MAX_SIZE);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (CacheManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheManager(new File(context.getApplicationContext().getCacheDir(), CACHE_DIR));
                }
            }
        }
    }

    public static CacheManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CacheManager.init(Context) has not been called");
        }
        return sInstance;
    }

    public <T> void put(String key, T value, Type type) {
        if (diskCache != null) {
            diskCache.putGson(key, value, type);
        }
    }

    /** The stored object, or null when missing or unreadable as the type. */
    public <T> T get(String key, Type type) {
        return diskCache == null ? null : diskCache.getGson(key, type);
    }

    public void putString(String key, String value) {
        if (diskCache != null) {
            diskCache.putString(key, value);
        }
    }

    public String getString(String key) {
        return diskCache == null ? null : diskCache.getString(key);
    }

    public void remove(String key) {
        if (diskCache != null) {
            diskCache.remove(key);
        }
    }

    /** Removes every entry; the cache stays usable. */
    public void clear() {
        if (diskCache != null) {
            diskCache.delete();
            directory.mkdirs();
        }
    }
}
