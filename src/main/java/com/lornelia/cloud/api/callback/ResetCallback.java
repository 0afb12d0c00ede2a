package com.lornelia.cloud.api.callback;

/**
 * Result of resetting (restarting) a server; onFailure carries the server message.
 */
public interface ResetCallback {

    void onFailure(String msg);

    void onError(boolean needShowToast, String message);
}
