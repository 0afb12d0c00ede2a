/*
 * Requests a VDI boot with the stored user_name and password preferences and the name of
 * activity.vdiAccount, read at run time. It posts the reply with code 41, which
 * YunComputerActivity$1 trims and passes to handlerVdiBoot.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

class YunComputerActivity$30 implements Runnable {
    final YunComputerActivity activity;

    YunComputerActivity$30(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void run() {

		String strResponse = CloudUtils.vdiBoot(AppPreferences
				.getPref("user_name", activity.mContext),
				AppPreferences.getPref("password",
                        activity.mContext),  activity.vdiAccount.getName());
        if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 41; // VDI boot result
			msg.obj = strResponse;
            activity.handler.sendMessage(msg);
		}
	}
}
