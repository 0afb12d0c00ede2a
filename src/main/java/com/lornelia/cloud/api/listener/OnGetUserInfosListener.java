/*
 * Success gives a UserInfo; failure flags both error display and whether login is needed.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.UserInfo;

public interface OnGetUserInfosListener {

    void onSucces(UserInfo userInfo);

    void onFail(boolean isShowError, boolean needLogin, String err);
}
