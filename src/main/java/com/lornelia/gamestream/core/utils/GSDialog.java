package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Message boxes of the stream screen (connection errors). Every box shown is kept until it is
 * closed, so that {@link #closeDialogs()} can take them all down when the screen goes away.
 */
public class GSDialog implements Runnable {

    public interface OnDialogClickListener {
        /**
         * The user confirmed a box; type is the one it was shown with (1 asks for a restart).
         */
        void onClicked(int type);
    }

    private static final List<GSDialog> sDialogs = new ArrayList<>();
    private static OnDialogClickListener sListener;

    private final Activity activity;
    private final String title;
    private final String message;
    private final int type;
    private final boolean endAfterDismiss;
    private AlertDialog alert;

    private GSDialog(Activity activity, String title, String message, int type, boolean endAfterDismiss) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.type = type;
        this.endAfterDismiss = endAfterDismiss;
    }

    public static void setOnDialogClickListener(OnDialogClickListener listener) {
        sListener = listener;
    }

    /**
     * Shows a box on the activity's UI thread. With endAfterDismiss the activity finishes when the
     * box is confirmed.
     */
    public static void displayDialog(Activity activity, String title, String message, int type, boolean endAfterDismiss) {
        activity.runOnUiThread(new GSDialog(activity, title, message, type, endAfterDismiss));
    }

    public static void closeDialogs() {
        synchronized (sDialogs) {
            for (GSDialog d : sDialogs) {
                if (d.alert != null && d.alert.isShowing()) {
                    d.alert.dismiss();
                }
            }
            sDialogs.clear();
        }
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        alert = new AlertDialog.Builder(activity).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);
        alert.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        synchronized (sDialogs) {
                            sDialogs.remove(GSDialog.this);
                        }
                        alert.dismiss();
                        if (sListener != null) {
                            sListener.onClicked(type);
                        }
                        if (endAfterDismiss) {
                            activity.finish();
                        }
                    }
                });
        synchronized (sDialogs) {
            sDialogs.add(this);
        }
        alert.show();
    }
}
