/*
 * Click listener that opens AccountInfoActivity from the main menu activity; it keeps no state
 * beyond the activity reference.
 */
package com.lornelia.cloud;

import android.content.Intent;
import android.view.View;

class MainMenuActivity$8 implements View.OnClickListener {
	final MainMenuActivity mainActivity;

	MainMenuActivity$8(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(mainActivity,
				AccountInfoActivity.class);
		mainActivity.startActivity(myIntent);
	}
}
