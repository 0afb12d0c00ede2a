/*
 * Base callback for the save, delete and action listeners; implementers write only onSuccess and
 * onError.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

public interface KeyboardResultCallback {
    void onSuccess(String msg);

    void onError(String msg);

    /** Same outcome as {@link #onError(String)}. */
    default void onFailure(String msg) {
        onError(msg);
    }
}
