/*
 * Shows a titleless, cancelable PromptDialog with the given text and passes its two buttons to an
 * OnConfrimListener, which may be null.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class SaveConfigTipDialog extends PromptDialog {

    private Context mContext;

    private OnConfrimListener mListener;

    public interface OnConfrimListener {
        void onConfim();
        void onCancel();
    }

    public SaveConfigTipDialog(@NonNull Context context, OnConfrimListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    public void showTipDialog(String content) {
        // Content and the cancel button are set before show(), title removal and cancelability
        // after it, and the button listeners last, once the dialog is visible.
        setContentText(content);
        showCancelButton(true);
        show();
        setNoTitle();
        setCancelable(true);
        showCancelButton(true);
        setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                if (mListener != null) {
                    // Cancel notifies before the dismiss animation, while confirm below dismisses
                    // first and then notifies.
                    mListener.onCancel();
                }
                dismissWithAnimation();
            }
        });
        setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
                if (mListener != null) {
                    mListener.onConfim();
                }
            }
        });
    }

}
