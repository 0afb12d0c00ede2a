/*
 * Delivers UserInfo, or a failure carrying separate needReLogin and tokenInValid flags with a
 * message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.UserInfo;

/**
 * 用户信息
 */

public interface UserInfoCallback {
    void onUserInfo(UserInfo data);
    void onUserInfoFail(boolean needReLogin, boolean tokenInValid, String msg);
}
