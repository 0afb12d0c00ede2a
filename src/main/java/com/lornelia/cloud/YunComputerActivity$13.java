/*
 * Looks up the activation status for the user name stored under the user_name preference and posts
 * the response with code 25, which YunComputerActivity$1 routes to handlerActive.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

class YunComputerActivity$13 implements Runnable {
    final YunComputerActivity activity;

    YunComputerActivity$13(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

	@Override
	public void run() {
		String strName = AppPreferences.getPref("user_name",
				activity.mContext);
		String strResponse = CloudUtils.getActiveStatus(strName);
        // With no handler the response is dropped.
        if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 25; // activation result
			msg.obj = strResponse;
            activity.handler.sendMessage(msg);
		}
	}
}
