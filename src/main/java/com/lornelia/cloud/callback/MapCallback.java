/*
 * Delivers either a plain message or a string-to-string HashMap of results.
 */
package com.lornelia.cloud.callback;

import java.util.HashMap;

/**
 * Map回调
 */

public interface MapCallback {
    void onMapMessage(String msg);
    void onMapData(HashMap<String, String> map);
}
