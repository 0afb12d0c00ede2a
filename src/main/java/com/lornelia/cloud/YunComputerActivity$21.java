/*
 * Confirm-button listener for a kick-out dialog: it uses the static NAME_SELECT row, which
 * YunComputerActivity$23 sets, as an index into strUsers.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$21 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final String[] strUsers;
    private final Dialog dialog;

    YunComputerActivity$21(YunComputerActivity activity, String[] strUsers, Dialog dialog) {
           super();
            this.activity = activity;
            this.strUsers = strUsers;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// A value of -1 marks no selection and only shows a toast. Otherwise the selected user is
		// kicked out; for example, NAME_SELECT 2 kicks out strUsers[2].
		if (YunComputerActivity.NAME_SELECT == -1) {
			CloudUtils.showToast(activity.mContext, activity.getResources()
					.getString(R.string.yunpc_screen_select_t_name));
		} else {
			activity.kickOutUser( strUsers[YunComputerActivity.NAME_SELECT]);
		}
		 // The dialog closes on both branches.
		 dialog.dismiss();
	}
}
