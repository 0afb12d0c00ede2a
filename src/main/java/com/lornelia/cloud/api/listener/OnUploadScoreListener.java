/*
 * Both outcomes take no arguments, so the caller learns only whether the upload succeeded or
 * failed.
 */
package com.lornelia.cloud.api.listener;

public interface OnUploadScoreListener {
    /**
     * 评分成功
     */
    void onSuccess();

    void onFail();
}
