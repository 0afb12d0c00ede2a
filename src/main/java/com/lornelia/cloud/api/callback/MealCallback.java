package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * Result of requesting a package (meal) to connect with; onRejected when the product refuses it.
 */
public interface MealCallback {

    void onResponse(ApiResponse<Connect.Meal> response);

    void onRejected(String productCode, String dataMsg);

    void onError(boolean needShowToast, String message);
}
