/*
 * Lets a result arrive either as a bare message or as a status code paired with a message.
 */
package com.lornelia.cloud.callback;

/**
 * 状态码Message回调
 */

public interface CodeMessageCallback {
    void onMessage(String msg);
    void onCodeMessage(int code, String msg);
}
