/*
 * Delivers a single result as a success flag together with a message string.
 */
package com.lornelia.cloud.callback;

/**
 * Bool结果 Message回调
 */

public interface BoolMessageCallback {
    void onBoolMessageResult(boolean success, String msg);
}
