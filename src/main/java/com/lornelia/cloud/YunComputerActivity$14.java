/*
 * Asks whether the current vipAccount name is in temporary login and posts the response with code
 * 42; YunComputerActivity$1 trims it and passes it to handlerIsInTemporary.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$14 implements Runnable {
    final YunComputerActivity activity;

    YunComputerActivity$14(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void run() {
        // vipAccount is read when the task runs, not when it is created.
        String strResponse = CloudUtils.checkIsInTemporary(activity.vipAccount.getName());
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 42; // temporary-login check result
            msg.obj = strResponse;
            activity.handler.sendMessage(msg);
        }
    }
}
