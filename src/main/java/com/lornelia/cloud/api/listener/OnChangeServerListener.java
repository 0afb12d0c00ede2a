/*
 * Success yields a message string; failure yields a show-error flag and a description.
 */
package com.lornelia.cloud.api.listener;

/**
 * @ClassName: OnChangeServerListener
 */

public interface OnChangeServerListener {
    void onSuccess(String msg);

    void onFail(boolean isShowError, String desc);
}
