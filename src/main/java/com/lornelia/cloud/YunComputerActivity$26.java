/*
 * Button listener that closes its dialog, sets activity.bShowMobilDialog to false and then runs
 * isInTemporary; YunComputerActivity$27 sets the flag to true and does nothing further.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$26 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$26(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        activity.bShowMobilDialog = false;
        activity.isInTemporary();
    }
}
