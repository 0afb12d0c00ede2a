/*
 * Wraps the prompt dialog as a yes/no confirmation: showConfirm sets the message, shows the dialog
 * without a title, and sends the two buttons to a ConfirmListener, which may be null.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class ConfirmDialog extends PromptDialog {
    private final ConfirmListener listener;
    public ConfirmDialog(@NonNull Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Can be called again on the same instance; each call sets the text and both button handlers
     * again before the user can answer.
     */
    public void showConfirm(String msg){
        setContentText(msg);
        showCancelButton(true);
        show();
        setNoTitle();
        setCancelable(true);
        showCancelButton(true);
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                if(listener!=null){
                    listener.onCancel();
                }
                dismissWithAnimation();
            }
        });
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                // Confirm dismisses before notifying, while cancel notifies first, so a listener
                // that reopens this same dialog from onConfirm does so after the dismiss call.
                dismissWithAnimation();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });
    }

    public interface ConfirmListener{
        void onConfirm();
        void onCancel();
    }
}
