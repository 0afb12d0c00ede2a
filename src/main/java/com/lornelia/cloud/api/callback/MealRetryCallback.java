package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * Result of requesting a package again after a failure.
 */
public interface MealRetryCallback {

    void onResponse(ApiResponse<Connect.Meal> response);

    void onError(boolean needShowToast, String message);
}
