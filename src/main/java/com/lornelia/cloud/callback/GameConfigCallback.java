/*
 * Receives one game's configuration from requestGameConfig, or onFail, which that request always
 * calls with first false.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;

/**
 * 游戏配置
 */

public interface GameConfigCallback {
    void onGameConfigData(GameConfigAccount data);
    void onFail(boolean first, String msg);
}
