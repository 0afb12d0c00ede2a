/*
 * Button listener that closes its dialog and then asks the activity to exchange servers for the
 * user name captured when the listener was built.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class YunComputerActivity$11 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;
    private final String strUserName;

    YunComputerActivity$11(YunComputerActivity activity, Dialog dialog, String strUserName) {
           super();
            this.activity = activity;
            this.dialog = dialog;
            this.strUserName = strUserName;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        activity.exchangeServer( strUserName);
    }
}
