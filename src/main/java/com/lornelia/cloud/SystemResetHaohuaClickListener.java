/*
 * Confirm handler that dismisses its dialog and then calls the activity's systemResetHaohua with
 * the context, user name, password and server id captured at construction.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

class SystemResetHaohuaClickListener implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;
    private final Context context;
    private final String userName;
    private final String password;
    private final String serverId;

    SystemResetHaohuaClickListener(YunComputerActivity a, Dialog d, Context c, String u, String p,
                                   String s) {
        activity = a;
        dialog = d;
        context = c;
        userName = u;
        password = p;
        serverId = s;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the activity call, so the dialog closes even if that call throws.
        dialog.dismiss();
        activity.systemResetHaohua(context, userName, password, serverId);
    }
}
