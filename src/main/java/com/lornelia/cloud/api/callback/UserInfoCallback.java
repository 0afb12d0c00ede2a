package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.UserInfo;

/**
 * Result of loading the user info; isSessionExpired when the user has to sign in again.
 */
public interface UserInfoCallback {

    void onSuccess(UserInfo data);

    void onError(boolean needShowToast, boolean isSessionExpired, String message);
}
