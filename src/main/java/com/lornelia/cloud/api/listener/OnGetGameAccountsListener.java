/*
 * Success gives GameConfigAccount entries and failure gives error text with isNetErr; both carry
 * an isCache flag.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;

import java.util.List;

/**
 * 获取游戏账号列表回调
 *
 */

public interface OnGetGameAccountsListener {
    void onSuccess(List<GameConfigAccount> accounts, boolean isCache);

    void onFail(boolean isNetErr, String err, boolean isCache);
}
