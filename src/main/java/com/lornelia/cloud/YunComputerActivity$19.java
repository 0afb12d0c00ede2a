/*
 * Sends a log entry tagged server_error for the current vipAccount name and server; nothing is
 * posted back, so no result reaches any handler.
 */
package com.lornelia.cloud;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$19 implements Runnable {
    final YunComputerActivity activity;

    YunComputerActivity$19(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void run() {
        CloudUtils.sendLog(activity.vipAccount.getName(),
        		activity.vipAccount.getServer(), "server_error");
	}
}
