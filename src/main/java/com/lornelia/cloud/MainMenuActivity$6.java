/*
 * Click listener that saves the current time in milliseconds as a string under
 * bindphone_prompt_time and closes its dialog without opening any screen.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import android.app.Dialog;
import android.view.View;


class MainMenuActivity$6 implements View.OnClickListener {
	private final Dialog dialog;
	final MainMenuActivity mainActivity;

	MainMenuActivity$6(MainMenuActivity mainActivity, Dialog dialog) {
		this.mainActivity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		AppPreferences.savePref(
				"bindphone_prompt_time",
				System.currentTimeMillis() + "", mainActivity);
		dialog.dismiss();
	}
}
