/*
 * Success carries no data; failure carries a network-failure flag and a description.
 */
package com.lornelia.cloud.api.listener;

public interface OnLogoutListener {
    void onFail(boolean isNetFail, String desc);

    void onSuccesss();
}
