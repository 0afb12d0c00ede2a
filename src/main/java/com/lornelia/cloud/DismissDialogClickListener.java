/*
 * Click listener that dismisses the dialog passed to its constructor each time the view it is
 * attached to is clicked, and does nothing else.
 */
package com.lornelia.cloud;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final YunComputerActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener(YunComputerActivity a, Dialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
