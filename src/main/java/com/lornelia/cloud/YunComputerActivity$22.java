/*
 * Closes its dialog on click and nothing else; no activity member is used.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$22 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$22(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		 dialog.dismiss();
	}
}
