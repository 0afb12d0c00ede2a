/*
 * Hands back the full ApiResponse around a Connect.Meal, or a show-error flag and a description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * @ClassName: OnEnsureConsumeListener
 */

public interface OnEnsureConsumeListener {

    void onConsume(ApiResponse<Connect.Meal> response);

    void onFail(boolean isShowError, String desc);

}
