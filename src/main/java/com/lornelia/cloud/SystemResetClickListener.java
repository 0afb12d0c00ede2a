/*
 * Confirm handler that dismisses its dialog and then passes the captured context, server, user
 * name and port to the activity's systemReset. The constructor takes the server before the user
 * name, the same order as systemReset.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class SystemResetClickListener implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;
    private final Context context;
    private final String server;
    private final String userName;
    private final String port;

    SystemResetClickListener(YunComputerActivity a, Dialog d, Context c, String s, String u, String p) {
        activity = a;
        dialog = d;
        context = c;
        server = s;
        userName = u;
        port = p;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.systemReset(context, server, userName, port);
    }
}
