/*
 * Delivers a boolean status and a message in a single call.
 */
package com.lornelia.cloud.callback;

/**
 * 状态msg回调
 */

public interface StatusMessageCallback {
    void onStatusMessage(boolean status, String msg);
}
