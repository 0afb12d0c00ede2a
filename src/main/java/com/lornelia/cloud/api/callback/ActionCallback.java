package com.lornelia.cloud.api.callback;

/**
 * Result of a connect action (silent connect, confirmations): a code and messages, or an error.
 */
public interface ActionCallback {

    void onActionResult(int code, String... msg);

    void onActionError(int code, boolean needShowToast, String message);
}
