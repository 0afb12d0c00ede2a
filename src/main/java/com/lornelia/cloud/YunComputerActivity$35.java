/*
 * Dialog button whose action depends on the status captured at construction. Status 101 or 105
 * goes to gotoChangeTime, 102 records buy01 and buy03 and opens the purchase page, and any other
 * status only closes the dialog.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

import com.lornelia.util.CloudUtils;
import com.umeng.analytics.MobclickAgent;

class YunComputerActivity$35 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final String strStatus;
    private final Dialog dialog;

    YunComputerActivity$35(YunComputerActivity activity, String strStatus, Dialog dialog) {
           super();
            this.activity = activity;
            this.strStatus = strStatus;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		// strStatus must be non-null; the dialog is dismissed last on every branch.
		if (strStatus.equals("101") || strStatus.equals("105")) {
             activity.gotoChangeTime();
		} else if ( strStatus.equals("102")) {
			MobclickAgent.onEvent( activity.mContext, "buy01");
             MobclickAgent.onEvent( activity.mContext, "buy03");
			CloudUtils.openBuyPage("all", "", null,
                     activity.mContext);
		}
		 dialog.dismiss();
	}
}
