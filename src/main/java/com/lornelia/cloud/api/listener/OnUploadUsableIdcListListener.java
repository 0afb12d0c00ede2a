/*
 * Success passes the ApiResponse of UsableIdc, an isFromReceiver flag and an ip string; failure
 * passes a login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.mode.ApiResponse;

public interface OnUploadUsableIdcListListener {
    void onSuccess(ApiResponse<UsableIdc> response, boolean isFromReceiver, String ip);
    void onFail(boolean isLoginStatus,String msg);
}
