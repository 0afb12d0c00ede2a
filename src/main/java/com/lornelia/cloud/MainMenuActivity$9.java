/*
 * Click listener that chooses an action from the intivating_state preference. State 1 opens
 * YunComputerActivity. State 0 sets active_from and shows a loading dialog, then runs
 * MainMenuActivity$9$1 on a new thread; that thread posts code 25, which MainMenuActivity$2 passes
 * to handActiveYunPC. States 2 and 4, or an empty rdp_server, use the local PC list from m.b
 * instead.
 */
package com.lornelia.cloud;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;
import android.content.Intent;
import android.view.View;

import com.lornelia.b.m;
import com.lornelia.entities.h;

import java.util.ArrayList;
import java.util.List;

class MainMenuActivity$9 implements View.OnClickListener {
	final MainMenuActivity mainActivity;

	MainMenuActivity$9(MainMenuActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onClick(View v) {

		String active_state = AppPreferences.getPref("intivating_state", mainActivity);
		String imgURL = AppPreferences.getPref("rdp_server",
				mainActivity);
		// The checks run in order, so state 1 or 0 wins even when rdp_server is empty. Any other
		// state with a null or non-empty rdp_server does nothing.
		if (active_state.equals("1")) {

			Intent intent = new Intent(mainActivity,
					YunComputerActivity.class);
			mainActivity.startActivity(intent);
		} else if (active_state.equals("0")) {
			AppPreferences.savePref("active_from", "loginYunPc", mainActivity);

			// The dialog is kept in dialogLinking on the activity, and this listener never
			// dismisses it.
			mainActivity.dialogLinking = CloudUtils.createLoadingDialog(
					mainActivity, mainActivity.getResources().getString(
							2131296330));
			mainActivity.dialogLinking.show();

			new Thread(new MainMenuActivity$9$1(this)).start();
		} else if (active_state.equals("2") || active_state.equals("4") //如果连接IP为空走本地列表
				|| ((imgURL != null && imgURL.equals("")))) {

			List<h> listPCItem = m.b(mainActivity);

			if (listPCItem == null || listPCItem.size() == 0) {

				CloudUtils.showTip(
						mainActivity,
						mainActivity.getResources().getString(
								2131296261));
			} else {
				List<h> tempItems = new ArrayList<h>();
				// Only entries whose i() equals "1" count. For example, entries with 0, 1 and 2
				// keep one and open the screen, while all-0 entries show the same tip as an empty
				// list.
				for (int i = 0; i < listPCItem.size(); i++) {
					if (listPCItem.get(i).i().equals("1")) {

						tempItems.add(listPCItem.get(i));
					}
				}
				if (tempItems.size() == 0) {
					CloudUtils.showTip(
							mainActivity,
							mainActivity.getResources().getString(
									2131296261));
				} else {
					Intent intent = new Intent(mainActivity,
							YunComputerActivity.class);
					mainActivity.startActivity(intent);
				}
			}
		}
	}
}
