/*
 * Success yields a tip string; failure yields a show-error flag and a description.
 */
package com.lornelia.cloud.api.listener;

public interface OnCancelQueListener {

    void onSuccess(String tip);

    void onFail(boolean isShowError, String desc);

}
