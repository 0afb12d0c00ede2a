/*
 * One method passes a network flag, the ApiResponse wrapping a Connect.Meal, and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

public interface OnConnectServiceByAssistListener {
    void onConnectServiceByAssist(boolean isNet, ApiResponse<Connect.Meal> mealApiResponse, String msg);
}
