/*
 * Keeps the request for a verification dialog separate from delivery of the image code string.
 */
package com.lornelia.cloud.api.listener;

public interface OnGetImgCodeListener {

    void onShowVerificationDialog(String phoneNum);

    void onGetImgCode(String imgCode);

    void onFaild(String desc);

}
