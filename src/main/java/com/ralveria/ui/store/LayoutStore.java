/*
 * Gives typed access to the joypad layout string, stored through KeyValueStore under
 * KEY_LAYOUT_JOYPAD.
 */
package com.ralveria.ui.store;

import com.ralveria.ui.data.AppConstants;

import java.util.Map;

public class LayoutStore extends KeyValueStore {
    public LayoutStore() {
    }

    public String getJoypadLayout() {
        // The cast throws ClassCastException if something other than a String was stored under
        // this key.
        return (String) get(AppConstants.PrefKey.KEY_LAYOUT_JOYPAD);
    }

    public void setJoypadLayout(String layoutJson) {
        put(AppConstants.PrefKey.KEY_LAYOUT_JOYPAD, layoutJson);
    }

    public void setLayoutMap(Map<String, String> layouts) {

    }

    public void removeValue(AppConstants.PrefKey key) {
        remove(key);
    }

}
