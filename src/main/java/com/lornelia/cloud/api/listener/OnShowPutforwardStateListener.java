/*
 * Success carries a single boolean state; failure carries nothing.
 */
package com.lornelia.cloud.api.listener;

public interface OnShowPutforwardStateListener {
    void onSuccess(boolean state);
    void onFail();
}
