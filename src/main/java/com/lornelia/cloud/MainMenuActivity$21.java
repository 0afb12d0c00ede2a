/*
 * Click listener that stores the current time in milliseconds, as a decimal string, under the
 * check_update_time preference and then closes its dialog.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import android.app.Dialog;
import android.view.View;


class MainMenuActivity$21 implements View.OnClickListener {
	private final Dialog dialog;
	final MainMenuActivity mainActivity;

	MainMenuActivity$21(MainMenuActivity mainActivity, Dialog dialog) {
		this.mainActivity = mainActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		// 记录用户暂不更新的时间

		AppPreferences.savePref(
				"check_update_time",
				System.currentTimeMillis() + "", mainActivity);

		dialog.dismiss();
	}
}
