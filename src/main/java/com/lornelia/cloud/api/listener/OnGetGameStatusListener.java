/*
 * Both outcomes echo a Connect.Meal. Success adds an int use state and GameAccountInfo; failure
 * adds error text.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

/**
 * 获取游戏状态回调
 * 
 */

public interface OnGetGameStatusListener {
    void onSuccess(int useState, GameAccountInfo gameAccountInfo, Connect.Meal meal);

    void onFail(boolean isNetErr, String err, Connect.Meal meal);
}
