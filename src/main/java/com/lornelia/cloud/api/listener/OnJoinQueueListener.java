/*
 * Success pairs the ApiResponse around a Connect.QueBean with a url string; failure gives a
 * show-error flag and a description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

public interface OnJoinQueueListener {

    void onJoinQueue(ApiResponse<Connect.QueBean> response, String url);

    void onFail(boolean isShowError, String desc);
}
