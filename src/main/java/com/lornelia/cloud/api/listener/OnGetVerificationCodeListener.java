/*
 * Success returns the code string; failure returns an int result code and a description.
 */
package com.lornelia.cloud.api.listener;

public interface OnGetVerificationCodeListener {
    void onGetVerificationSuccess(String vCode);

    //code：验证码获取失败返回码
    public void onGetVerificationFailed(int code, String desc);
}
