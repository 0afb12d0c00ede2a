/*
 * Reports meal data as a wrapped ApiResponse of Connect.Meal, as a status-message string pair, or
 * as a failure.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * 套餐回调
 */

public interface MealDataCallback {
    void onMealData(ApiResponse<Connect.Meal> data);

    void onMealStringPair(String status, String msg);

    void onFail(boolean first, String msg);
}
