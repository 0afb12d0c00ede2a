package com.lornelia.gamestream.core.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * Shown when a free-trial session ends: the message, and one button that reports to the listener
 * and closes the stream screen.
 */
public class FreeTrialDialog extends PromptDialog {

    private FreeTrialDialogListener listener;

    public interface FreeTrialDialogListener {
        void onFreeTrialClicked();
    }

    public FreeTrialDialog(@NonNull Context context) {
        super(context);
        setNoTitle();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setConfirmText(context.getString(R.string.dl_i_known));
    }

    public void setListener(FreeTrialDialogListener listener) {
        this.listener = listener;
    }

    /**
     * An empty message falls back to the stop-using text.
     */
    public void show(final Activity activity, String msg) {
        setContentText(TextUtils.isEmpty(msg) ? getContext().getString(R.string.dl_tip_stop_using) : msg);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismiss();
                if (listener != null) {
                    listener.onFreeTrialClicked();
                }
                activity.finish();
            }
        });
        show();
    }
}
