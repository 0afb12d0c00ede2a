/*
 * One method carries a network flag, the UserInfoRes and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.accountbinding.UserInfoRes;

/**
 * @ClassName: OnGetUserInfoListener
 */

public interface OnGetUserInfoListener {
    void onGetUserInfo(boolean isNet, UserInfoRes userInfoBean, String msg);
}
