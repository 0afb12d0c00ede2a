package com.lornelia.gamestream.core.api.listener;

/**
 * Result of announcing the stream start to the push service. Listeners override either
 * onPushStart or the pair onSuccess/onFail.
 */
public interface OnPushStartListener {
    default void onPushStart(boolean success, String msg) {
        if (success) {
            onSuccess();
        } else {
            onFail(msg == null ? "" : msg);
        }
    }

    default void onSuccess() {
    }

    default void onFail(String msg) {
    }
}
