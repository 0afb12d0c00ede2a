package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;

import com.lornelia.cloud.dialog.AlertDialog;

import listener.DialogClickListener;

/**
 * A message with a confirm button, for the older screens. Built and shown by hand (message,
 * listener told of confirm and cancel), or in one call: a message the user must confirm
 * (the listener runs after the dialog closes), or a message with one button of the given text.
 */
public class ConfirmDialog extends AlertDialog {

    /** Told which of the two buttons closed the dialog. */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /** Told that the only button, confirm, closed the dialog. */
    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context) {
        super(context);
        setTitleVisible(false);
    }

    public void setMessage(String message) {
        setContentText(message);
    }

    public void setListener(final Listener listener) {
        setOnDialogClickListener(new DialogClickListener() {
            @Override
            public void onConfirmClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onCancelClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public static ConfirmDialog show(Context context, String message, final OnConfirmListener listener) {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setCancelVisible(false);
        dialog.setCancelable(false);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** A message with the confirm button only. */
    public static ConfirmDialog show(Context context, String message) {
        return show(context, message, (OnConfirmListener) null);
    }

    public static ConfirmDialog show(Context context, String message, String buttonText) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setMessage(message);
        dialog.setCancelVisible(false);
        dialog.setConfirmText(buttonText);
        dialog.show();
        return dialog;
    }
}
