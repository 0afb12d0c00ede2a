/*
 * Success passes the ApiResponse wrapping TipBeanData along with an ip string; failure passes a
 * login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.TipBeanData;
import com.lornelia.cloud.mode.ApiResponse;

public interface OnTipsListener {
    void onSuccess(ApiResponse<TipBeanData> response, String ip);
    void onFail(boolean isLoginStatus,String msg);
}
