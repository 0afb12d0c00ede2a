/*
 * Requests the restore number for a user on the given server and port on a worker thread. It then
 * hands the raw response, together with the same context, server, user name and port, to the
 * activity's handGetRestoreNum.
 */
package com.lornelia.cloud;

import android.content.Context;

import com.lornelia.util.CloudUtils;

class FetchRestoreNumRunnable implements Runnable {
    final YunComputerActivity activity;
    private final String userName;
    private final String server;
    private final String port;
    private final Context context;

    FetchRestoreNumRunnable(YunComputerActivity a, String u, String s, String p, Context c) {
        activity = a;
        userName = u;
        server = s;
        port = p;
        context = c;
    }

    @Override
    public void run() {
        String strResponse = CloudUtils.getRestoreNum(userName, server, port);
        activity.handGetRestoreNum(context, strResponse, server, userName, port);
    }
}
