/*
 * Closes the dialog it was built with and does nothing more; no activity state is read or changed.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$12 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$12(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
    }
}
