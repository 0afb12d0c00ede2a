/*
 * On each click of its view, this listener dismisses the dialog handed to its constructor and
 * takes no other action at all.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener3 implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener3(YunComputerActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
