/*
 * Button listener that closes its dialog and sets activity.bShowMobilDialog to true, the opposite
 * of YunComputerActivity$26, without starting any request.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$27 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$27(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        activity.bShowMobilDialog = true;
    }
}
