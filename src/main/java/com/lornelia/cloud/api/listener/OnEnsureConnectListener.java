/*
 * Receives the ApiResponse wrapping a Connect.Meal, or a show-error flag and a description when
 * the request fails.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * @ClassName: OnEnsureConnectListener
 * @Description: 通知服务器连接
 */

public interface OnEnsureConnectListener {

    void ensureConnect(ApiResponse<Connect.Meal> response);

    void onFail(boolean isShowError, String desc);
}
