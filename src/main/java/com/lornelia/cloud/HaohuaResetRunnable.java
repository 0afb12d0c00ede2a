/*
 * Calls the Haohua reset for a user name, password and server id on a worker thread. The result
 * string is posted to the activity's system manager handler as message 63.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;
import com.lornelia.util.Logger;

class HaohuaResetRunnable implements Runnable {
    final YunComputerActivity activity;
    private final String userName;
    private final String password;
    private final String serverId;

    HaohuaResetRunnable(YunComputerActivity a, String u, String p, String s) {
        activity = a;
        userName = u;
        password = p;
        serverId = s;
    }

    @Override
    public void run() {
        String strInfo = CloudUtils.resetHaohua(userName, password, serverId);
        // With no handler, the result is neither logged nor delivered; the log line runs only on
        // the posting path.
        if (activity.systemMangerHandler != null) {
            Message msg = activity.systemMangerHandler.obtainMessage();

            msg.what = 63;
            msg.obj = strInfo;
            Logger.log("JP~~~", "Haohua reset:" + strInfo);
            activity.systemMangerHandler.sendMessage(msg);
        }
    }
}
