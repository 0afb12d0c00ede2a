/*
 * Button listener that only dismisses the dialog given at construction; it reads no activity
 * method or field, so closing triggers nothing else.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$10 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$10(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
    }
}
