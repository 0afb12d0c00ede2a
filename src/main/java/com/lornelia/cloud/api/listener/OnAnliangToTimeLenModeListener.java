/*
 * Passes back the whole ApiResponse wrapping a Connect.Meal, or a show-error flag with a
 * description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

public interface OnAnliangToTimeLenModeListener {

    void onAnliangToTimeLensMode(ApiResponse<Connect.Meal> mealApiResponse);

    void onFaile(boolean isShowError, String desc);

}
