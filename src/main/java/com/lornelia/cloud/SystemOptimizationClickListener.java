/*
 * Confirm button handler that closes its dialog and then asks the activity to run system
 * optimization with the context, user name, server and web port captured at construction.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class SystemOptimizationClickListener implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;
    private final Context context;
    private final String userName;
    private final String server;
    private final String webPort;

    SystemOptimizationClickListener(YunComputerActivity a, Dialog d, Context c, String u, String s, String w) {
        activity = a;
        dialog = d;
        context = c;
        userName = u;
        server = s;
        webPort = w;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the activity call, so it closes even if that call throws.
        dialog.dismiss();
        activity.systemOptimization(context, userName, server, webPort);
    }
}
