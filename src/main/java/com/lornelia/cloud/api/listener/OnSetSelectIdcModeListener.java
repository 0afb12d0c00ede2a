/*
 * Both outcomes carry only a message string, one for success and one for failure.
 */
package com.lornelia.cloud.api.listener;

public interface OnSetSelectIdcModeListener {
    void onSuccess(String msg);
    void onFail(String msg);
}
