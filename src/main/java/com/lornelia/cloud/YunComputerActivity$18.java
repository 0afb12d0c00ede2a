/*
 * Fetches the concurrent count for a server, web port and user name, and posts it with code 28,
 * which YunComputerActivity$1 trims and passes to handlerConcurrentNum.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$18 implements Runnable {
    final YunComputerActivity activity;
    /**
     * All three arguments are fixed at construction, unlike tasks that read vipAccount at run
     * time, so later changes to the activity do not affect this request.
     */
    private final String strServer;
    private final String strWebPort;
    private final String strName;

    YunComputerActivity$18(YunComputerActivity activity, String strServer, String strWebPort, String strName) {
           super();
            this.activity = activity;
            this.strServer = strServer;
            this.strWebPort = strWebPort;
            this.strName = strName;
    }

	@Override
	public void run() {
        String strResponse = CloudUtils.getConcurrentNum( strServer,
                 strWebPort,  strName);
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 28; // concurrent number result
            msg.obj = strResponse;
            activity.handler.sendMessage(msg);
        }
    }
}
