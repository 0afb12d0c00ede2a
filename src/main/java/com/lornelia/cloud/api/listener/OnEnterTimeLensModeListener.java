/*
 * Hands over the ApiResponse wrapping a Connect.Meal, or a show-error flag and a description on
 * failure.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

public interface OnEnterTimeLensModeListener {

    void onEnterTimeLensMode(ApiResponse<Connect.Meal> mealApiResult);

    void onFail(boolean isShowError, String desc);

}
