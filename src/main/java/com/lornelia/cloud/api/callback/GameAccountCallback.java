package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

/**
 * Result of the game account check of a package.
 */
public interface GameAccountCallback {

    void onResult(int accountState, GameAccountInfo accountInfo, Connect.Meal meal);

    void onError(boolean needShowToast, String message, Connect.Meal meal);
}
