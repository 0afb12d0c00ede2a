/*
 * Receives requestGameConfigList results; both methods get back that request's cache flag, and the
 * failure method always gets first true.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;

import java.util.List;

/**
 * 游戏配置列表回调
 */

public interface GameConfigListCallback {
    void onGameConfigList(List<GameConfigAccount> data, boolean cache);
    void onGameConfigListFail(boolean first, String msg, boolean cache);
}
