/*
 * Offers three separate string-carrying methods, each reporting a different action with its
 * message.
 */
package com.lornelia.cloud.callback;

/**
 * String字符串动作回调
 */

public interface StringActionCallback {
    void onFirstAction(String msg);
    void onSecondAction(String msg);
    void onThirdAction(String msg);
}
