/*
 * Sends the log text captured at construction under the current vipAccount name and server; unlike
 * the code-posting tasks, it returns nothing to a handler.
 */
package com.lornelia.cloud;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$20 implements Runnable {
    final YunComputerActivity activity;
    private final String strLog;

    YunComputerActivity$20(YunComputerActivity activity, String strLog) {
           super();
            this.activity = activity;
            this.strLog = strLog;
    }

	@Override
	public void run() {
        CloudUtils.sendLog(activity.vipAccount.getName(),
        		activity.vipAccount.getServer(),  strLog);
	}
}
