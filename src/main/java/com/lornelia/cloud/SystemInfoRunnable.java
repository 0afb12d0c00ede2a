/*
 * Fetches system info for a user from a server's web port on a worker thread. It posts the string
 * to the activity's system manager handler as message 20, distinct from the 21 that
 * SystemDataRunnable uses.
 */
package com.lornelia.cloud;

import android.os.Message;

import com.lornelia.util.CloudUtils;

class SystemInfoRunnable implements Runnable {
    final YunComputerActivity activity;
    private final String userName;
    private final String server;
    private final String webPort;

    SystemInfoRunnable(YunComputerActivity a, String u, String s, String w) {
        activity = a;
        userName = u;
        server = s;
        webPort = w;
    }

    @Override
    public void run() {
        String strInfo = CloudUtils.getSystemInfo(userName, server, webPort);
        if (activity.systemMangerHandler != null) {
            Message msg = activity.systemMangerHandler.obtainMessage();

            msg.what = 20;
            msg.obj = strInfo;
            activity.systemMangerHandler.sendMessage(msg);
        }
    }
}
