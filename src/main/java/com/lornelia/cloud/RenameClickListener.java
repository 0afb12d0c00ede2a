/*
 * Confirm handler for a rename dialog. A blank name is rejected with a toast. Otherwise the name
 * is stored on the VIP or custom account chosen by strType, a loading dialog is shown, a
 * RenameRunnable thread is started to send the rename, and the input dialog is closed.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.lornelia.util.CloudUtils;

class RenameClickListener implements View.OnClickListener {
    final YunComputerActivity activity;
    private final EditText text;
    private final String strType;
    private final Dialog dialog;

    RenameClickListener(YunComputerActivity a, EditText t, String s, Dialog d) {
        activity = a;
        text = t;
        strType = s;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        String strPagName = text.getText().toString().trim();
        if (strPagName.equals("")) {
            CloudUtils.showToast(activity.mContext, activity
                    .getString(R.string.yuncomputer_screen_input_not_null));
        } else {
            // Any other strType updates no account here, and RenameRunnable then sends no request.
            if (strType.equals("packageVip")
                    || strType.equals("packageVipUpdate")) {
                activity.vipAccount.setPackageName(strPagName);
            } else if (strType.equals("packageCustom")) {
                activity.vdiAccount.setPackageName(strPagName);
            }

            // The loading dialog is kept in an activity field rather than a local variable, so it
            // stays reachable after this listener returns.
            activity.dialogRenameing = CloudUtils
                    .createLoadingDialog(activity.mContext, activity
                            .getString(R.string.yuncomputer_screen_package_renameing));
            activity.dialogRenameing.show();
            // Request
            new Thread(new RenameRunnable(this, strType, strPagName)).start();
            dialog.dismiss();
        }
    }
}
