/*
 * Splits a string result into success and failure methods, each carrying just a message.
 */
package com.lornelia.cloud.callback;

/**
 * String结果回调
 */

public interface StringResultCallback {
    void onSuccess(String msg);
    void onFail(String msg);
}
