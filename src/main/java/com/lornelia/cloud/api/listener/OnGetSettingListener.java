/*
 * Success passes the UserSettingInfo.DataBean; failure passes only an error string.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.UserSettingInfo;

public interface OnGetSettingListener {
    void onSuccess(UserSettingInfo.DataBean dataBean);

    void onFail(String err);
}
