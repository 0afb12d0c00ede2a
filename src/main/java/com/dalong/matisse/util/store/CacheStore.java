/*
 * Keeps string values in a ConcurrentHashMap in front of the private "cache_store"
 * SharedPreferences file, and every put or remove changes both. Objects go through Gson to JSON
 * strings and back. init builds the single instance, and getInstance throws until init has run.
 * Reads fill memory lazily from the preferences, and load copies every stored string in at once.
 */
package com.dalong.matisse.util.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A key-value cache kept in memory and written through to the app's SharedPreferences; objects
 * are stored as JSON. {@link #init(Context)} must run once (at start) before {@link #getInstance()}.
 */
public final class CacheStore {

    private static final String PREFS_NAME = "cache_store";
    private static volatile CacheStore sInstance;

    private final SharedPreferences mPrefs;
    /**
     * Never holds null values: putString turns a null into a removal, and getString caches only
     * non-null reads.
     */
    private final Map<String, String> mMemory = new ConcurrentHashMap<>();
    private final Gson mGson = new Gson();

    private CacheStore(Context context) {
        // The application context is used so that the long-lived singleton does not keep an
        // activity alive.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Double-checked locking; the volatile field lets other threads see the fully built
        // instance. Only the first context passed counts, and later init calls are ignored.
        if (sInstance == null) {
            synchronized (CacheStore.class) {
                if (sInstance == null) {
                    sInstance = new CacheStore(context);
                }
            }
        }
    }

    public static CacheStore getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("CacheStore.init(Context) has not been called");
        }
        return sInstance;
    }

    /** Reads every stored entry into memory. */
    public void load() {
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // Entries of any non-String preference type are skipped.
            if (entry.getValue() instanceof String) {
                mMemory.put(entry.getKey(), (String) entry.getValue());
            }
        }
    }

    public void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        mMemory.put(key, value);
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so the call does not wait on disk.
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        String value = mMemory.get(key);
        if (value == null) {
            // On a miss in memory, the value is read from the preferences and then cached, so the
            // next read is a plain map lookup.
            value = mPrefs.getString(key, null);
            if (value != null) {
                mMemory.put(key, value);
            }
        }
        return value;
    }

    public void putObject(String key, Object value, Type type) {
        putString(key, value == null ? null : mGson.toJson(value, type));
    }

    /** The stored object, or null when there is none or it no longer reads as the type. */
    public <T> T getObject(String key, Type type) {
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            // Gson throws a RuntimeException when the stored JSON no longer fits the type; that
            // case reads as absent, and the stale entry is left in place.
            return mGson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void remove(String key) {
        mMemory.remove(key);
        mPrefs.edit().remove(key).apply();
    }
}
