/*
 * Both callbacks pass back the phone number that the binding result concerns.
 */
package com.lornelia.cloud.api.listener;

public interface OnBindPhoneNumListener {
    //绑定手机号的回调
    void onSuccess(String phoneNum, String code);

    void onFaile(String phoneNum, boolean isShowError, String desc);
}
