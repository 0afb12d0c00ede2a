package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * Result of the package request made after an error.
 */
public interface MealErrorCallback {

    void onResponse(ApiResponse<Connect.Meal> response);

    void onRejected(String productCode, String dataMsg);

    void onError(boolean needShowToast, String message);
}
