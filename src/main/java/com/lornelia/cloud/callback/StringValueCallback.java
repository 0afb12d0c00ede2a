/*
 * Delivers either one string value or a key-value string pair.
 */
package com.lornelia.cloud.callback;

/**
 * String字符串回调
 */

public interface StringValueCallback {
    void onStringValue(String value);
    void onStringPairValue(String key, String value);
}
