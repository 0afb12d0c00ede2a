/*
 * Click listener that dismisses its dialog first and then opens BindPhoneActivity from the main
 * menu activity.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class MainMenuActivity$5 implements View.OnClickListener {
	private final Dialog dialog;
	final MainMenuActivity mainActivity;

	MainMenuActivity$5(MainMenuActivity mainActivity, Dialog dialog) {
		this.mainActivity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		dialog.dismiss();
		Intent intent = new Intent(mainActivity,
				BindPhoneActivity.class);
		mainActivity.startActivity(intent);

	}
}
