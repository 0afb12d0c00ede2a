/*
 * Reports a meal request in one call: success flag, the wrapped Connect.Meal response and a
 * message.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * 套餐回调
 */

public interface MealResultCallback {
    void onMealResult(boolean success, ApiResponse<Connect.Meal> data, String msg);
}
