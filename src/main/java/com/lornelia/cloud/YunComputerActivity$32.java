/*
 * Plain close button: it dismisses the dialog it was built with and starts no other work.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$32 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$32(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
