/*
 * Signals success or failure with no data or message at all.
 */
package com.lornelia.cloud.callback;

/**
 * 空结果回调
 */

public interface VoidResultCallback {
    void onSuccess();
    void onFail();
}
