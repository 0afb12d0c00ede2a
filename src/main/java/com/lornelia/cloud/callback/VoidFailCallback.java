/*
 * Signals success without data, or failure with a first flag and a message.
 */
package com.lornelia.cloud.callback;

/**
 * 回调
 */

public interface VoidFailCallback {
    void onSuccess();
    void onFail(boolean first, String msg);
}
