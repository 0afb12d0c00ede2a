/*
 * One method reports the OneKeyLoginRes with a network flag and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.login.OneKeyLoginRes;

public interface OnCheckBindPhoneNumberListener {
    //查询该手机号码的绑定情况
    void onCheckBindPhoneNumber(boolean isNet, OneKeyLoginRes oneKeyLoginRes, String msg);
}
