/*
 * Button listener that closes its dialog, records the analytics events buy01 and buy03, and then
 * opens the purchase page with the "all" argument; YunComputerActivity$35 runs the same steps for
 * status 102.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

import com.lornelia.util.CloudUtils;
import com.umeng.analytics.MobclickAgent;

class YunComputerActivity$24 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    YunComputerActivity$24(YunComputerActivity activity, Dialog dialog) {
           super();
            this.activity = activity;
            this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        MobclickAgent.onEvent(activity.mContext, "buy01");
        MobclickAgent.onEvent(activity.mContext, "buy03");
        CloudUtils.openBuyPage("all", "", null, activity.mContext);
    }
}
