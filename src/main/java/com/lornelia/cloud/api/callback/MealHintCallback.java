package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * Result of the package request that first shows a hint.
 */
public interface MealHintCallback {

    void onResponse(ApiResponse<Connect.Meal> response);

    void onRejected(String productCode, String dataMsg);

    void onError(boolean needShowToast, String message);
}
