/*
 * Queries a VDI user's state with the stored user_name and password preferences and the name of
 * the vdiAccount passed in. It then posts the reply with code 39, which YunComputerActivity$1
 * trims and passes to handlerVdiUserState.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.entities.RecordInfo;
import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

class YunComputerActivity$28 implements Runnable {
    final YunComputerActivity activity;
    /**
     * This account is captured at construction, unlike the tasks that read activity.vdiAccount
     * when they run.
     */
    private final RecordInfo vdiAccount;

    YunComputerActivity$28(YunComputerActivity activity, RecordInfo vdiAccount) {
           super();
            this.activity = activity;
            this.vdiAccount = vdiAccount;
    }

	@Override
	public void run() {
		String strResponse = CloudUtils
				.getVdiUserState(AppPreferences.getPref(
						"user_name", activity.mContext),
						AppPreferences.getPref("password",
                                activity.mContext),  vdiAccount.getName());
        if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 39; // VDI user state result
			msg.obj = strResponse;
            activity.handler.sendMessage(msg);
		}
	}
}
