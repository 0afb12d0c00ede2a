/*
 * Reports a set-queue-assist request with a success flag, SetQueueAssistRes data and a message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.data.io.user.SetQueueAssistRes;

/**
 * 设置排队助力回调
 */

public interface SetQueueAssistCallback {
    void onSetQueueAssistResult(boolean success, SetQueueAssistRes data, String msg);
}
