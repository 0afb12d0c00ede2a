/*
 * Fetches system data for a user on a server and port on a worker thread. It posts the string to
 * the activity's system manager handler as message 21.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class SystemDataRunnable implements Runnable {
    final YunComputerActivity activity;
    private final String userName;
    private final String server;
    private final String port;

    SystemDataRunnable(YunComputerActivity a, String u, String s, String p) {
        activity = a;
        userName = u;
        server = s;
        port = p;
    }

    @Override
    public void run() {
        String strInfo = CloudUtils.getSystemData(userName, server, port);
        // If that handler is null, the fetched data is discarded.
        if (activity.systemMangerHandler != null) {
            Message msg = activity.systemMangerHandler.obtainMessage();

            msg.what = 21;
            msg.obj = strInfo;
            activity.systemMangerHandler.sendMessage(msg);
        }
    }
}
