package com.lornelia.cloud.wiget.dialog;

import android.app.Activity;
import android.content.Context;

import com.lornelia.cloud.R;
import com.lornelia.cloud.dialog.AlertDialog;

/**
 * A tip text, shown in a one-button dialog. Nothing is shown for an empty message or a finishing activity.
 */
public final class TipDialog {

    private TipDialog() {
    }

    public static void show(Context context, String message) {
        if (context == null || message == null || message.isEmpty()) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog(context);
        dialog.setTitleVisible(false);
        dialog.setContentText(message);
        dialog.setCancelVisible(false);
        dialog.setConfirmText(context.getString(R.string.i_know));
        dialog.show();
    }
}
