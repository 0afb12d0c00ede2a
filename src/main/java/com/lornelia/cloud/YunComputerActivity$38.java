/*
 * Logs out a user on the given server and port, all three fixed at construction, and posts the
 * reply with code 24, which YunComputerActivity$1 trims and hands to handlerLoginout.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$38 implements Runnable {
    final YunComputerActivity activity;
    private final String strUserName;
    private final String strServer;
    private final String strPort;

    YunComputerActivity$38(YunComputerActivity activity, String strUserName, String strServer, String strPort) {
           super();
            this.activity = activity;
            this.strUserName = strUserName;
            this.strServer = strServer;
            this.strPort = strPort;
    }

	@Override
	public void run() {
		String strResponse = CloudUtils.logoutUser( strUserName,
				 strServer,  strPort);
        // Posting through sendMessage moves the handling onto the handler's thread; a null handler
        // drops the reply.
        if (activity.handler != null) {
			Message msg = activity.handler.obtainMessage();
			msg.what = 24; // logout result
			msg.obj = strResponse;
            activity.handler.sendMessage(msg);
 		}
	}
}
