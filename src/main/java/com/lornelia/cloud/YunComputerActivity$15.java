/*
 * Button listener that closes its dialog first and then starts the activity's temporary login
 * through loginTemporary; it changes no other state.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$15 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$15(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        activity.loginTemporary();
    }
}
