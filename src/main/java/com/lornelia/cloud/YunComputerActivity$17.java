/*
 * Requests a temporary login for the current vipAccount name and posts the response with code 43,
 * which YunComputerActivity$1 trims and hands to handlerLoginTemporary.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class YunComputerActivity$17 implements Runnable {
    final YunComputerActivity activity;

    YunComputerActivity$17(YunComputerActivity activity) {
           super();
            this.activity = activity;
    }

    @Override
    public void run() {
        String strResponse = CloudUtils.loginTemporary(activity. vipAccount.getName());
        // A null handler means the response is discarded.
        if (activity.handler != null) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 43; // temporary-login result
            msg.obj = strResponse;
            activity.handler.sendMessage(msg);
        }
    }
}
