/*
 * Keeps values of any type in memory, keyed by PrefKey. The generic get casts to whatever type the
 * caller assigns, so a wrong type shows up as a ClassCastException at the caller.
 */
package com.ralveria.ui.store;

import com.ralveria.ui.data.AppConstants;

import java.util.HashMap;
import java.util.Map;

public class KeyValueStore {
    private Map<AppConstants.PrefKey, Object> values;

    public KeyValueStore() {
        values = new HashMap<AppConstants.PrefKey, Object>();
    }

    public void clear() {
        values.clear();
    }

    /**
     * Behaves the same as clear.
     */
    public void reset() {
        values.clear();
    }

    public void put(AppConstants.PrefKey key, Object obj) {
        if (values != null) {
            values.put(key, obj);
        }
    }

    /**
     * A missing key and a key stored with null both return null.
     */
    public <T> T get(AppConstants.PrefKey key) {
        if (!values.containsKey(key)) {
            return null;
        } else {
            return (T) values.get(key);
        }
    }

    public void remove(AppConstants.PrefKey key) {
        if (values.containsKey(key)) {
            values.remove(key);
        }
    }
}
