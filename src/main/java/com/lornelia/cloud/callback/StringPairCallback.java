/*
 * Delivers a key-value string pair, or a broadcast id with a has-data flag and a message.
 */
package com.lornelia.cloud.callback;

/**
 * String字符串对回调
 */

public interface StringPairCallback {
    void onStringPair(String key, String value);
    void onStringBoolResult(String broadcastId, boolean hasData, String msg);
}
