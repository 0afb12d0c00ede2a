/*
 * Asks the server to kick out the user named strTName, using the current vipAccount name, server
 * and port, and posts the reply with code 29 to the activity's handler.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$25 implements Runnable {
    final YunComputerActivity activity;
    private final String strTName;

    YunComputerActivity$25(YunComputerActivity activity, String strTName) {
           super();
            this.activity = activity;
            this.strTName = strTName;
    }

	@Override
	public void run() {
		// The target name is fixed at construction, while the account fields are read when the
		// task runs.
		String strResponse = CloudUtils.clickOutUser(
				activity.vipAccount.getName(),  strTName,
                activity.vipAccount.getServer(),
                activity.vipAccount.getPort());
        if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 29; // kick-out result
			msg.obj = strResponse;
            activity.handler.sendMessage(msg);
		}
	}
}
