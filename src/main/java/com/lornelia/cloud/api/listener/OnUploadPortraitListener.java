/*
 * Success returns an image path string; failure returns only a message.
 */
package com.lornelia.cloud.api.listener;

public interface OnUploadPortraitListener {
    void onSuccess(String imgpath);
    void onFail(String msg);
}
