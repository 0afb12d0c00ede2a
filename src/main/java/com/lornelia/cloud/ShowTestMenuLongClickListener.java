/*
 * Long-press handler that opens the activity's test menu and returns true, so the press is
 * consumed and no click follows.
 */
package com.lornelia.cloud;

import android.view.View;

class ShowTestMenuLongClickListener implements View.OnLongClickListener {
    final YunComputerActivity activity;

    ShowTestMenuLongClickListener(YunComputerActivity a) {
        activity = a;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.showTestMenu();
        return true;
    }
}
