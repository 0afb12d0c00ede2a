/*
 * Requests a server exchange for the user name captured at construction and posts the reply with
 * code 55, which YunComputerActivity$1 trims and passes to handlerExchangeServer; with no handler
 * the reply is dropped.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$37 implements Runnable {
    final YunComputerActivity activity;
    private final String strUserName;

    YunComputerActivity$37(YunComputerActivity activity, String strUserName) {
           super();
            this.activity = activity;
            this.strUserName = strUserName;
    }

	@Override
	public void run() {
		String strResponse = CloudUtils.exchangeServer( strUserName);

        if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 55; // server exchange result
			msg.obj = strResponse;
            activity.handler.sendMessage(msg);
		}
	}
}
