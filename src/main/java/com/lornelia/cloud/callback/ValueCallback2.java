/*
 * Delivers either two string values or a success flag with a message.
 */
package com.lornelia.cloud.callback;

/**
 * 2种String值回调
 */

public interface ValueCallback2 {
    void onStringPairValue(String value, String value1);
    void onBoolMessageValue(boolean success, String msg);
}
