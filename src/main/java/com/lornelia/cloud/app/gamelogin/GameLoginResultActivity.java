/*
 * Shows the activity_game_login_result layout with no data setup, no loading target view and no
 * reaction to status changes.
 */
package com.lornelia.cloud.app.gamelogin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;

public class GameLoginResultActivity extends BaseAcitivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_login_result;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onStatusChanged(int status) {

    }
}
