package com.lornelia.cloud.api.callback;

/**
 * Result of leaving the queue.
 */
public interface QueueCancelCallback {

    void onSuccess(String queueKey);

    void onError(boolean needShowToast, String message);
}
