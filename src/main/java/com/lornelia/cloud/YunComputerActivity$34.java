/*
 * Button listener that closes its dialog and then saves the show_tips_dialog preference as "1"
 * through AppPreferences, using the activity's context.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

import com.lornelia.util.AppPreferences;

class YunComputerActivity$34 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$34(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		AppPreferences.savePref("show_tips_dialog",
				"1",  activity.mContext);
	}
}
