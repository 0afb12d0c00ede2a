/*
 * Click listener that closes its dialog and, when the activity's handler exists, posts code 27,
 * the code MainMenuActivity$2 handles by starting the APK download.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.os.Message;
import android.view.View;

class MainMenuActivity$20 implements View.OnClickListener {
	private final Dialog dialog;
	final MainMenuActivity mainActivity;

	MainMenuActivity$20(MainMenuActivity mainActivity, Dialog dialog) {
		this.mainActivity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// Without a handler nothing is posted, but the dialog is already closed.
		if (mainActivity.handler != null) {
			Message msg = mainActivity.handler.obtainMessage();
			msg.what = 27;
			mainActivity.handler.sendMessage(msg);
		}

	}
}
