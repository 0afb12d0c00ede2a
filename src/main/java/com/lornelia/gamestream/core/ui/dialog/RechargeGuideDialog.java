/*
 * Shows a discount-timeslot message with one or two buttons and reports the user's choice to an
 * optional RechargeGuideListener. Each show() call rebuilds the buttons and their listeners for
 * the given type and stores the message so the closing path can hand it on. The dismiss override
 * adds onDismiss to each close of a showing dialog.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * 优惠时段提示: the discount timeslot ends (TYPE_END) or starts (TYPE_START). At the end the user can
 * recharge; either way closing the prompt hands the message on (onShowMessage) so it stays on
 * screen as a marquee. onDismiss reports every close.
 */
public class RechargeGuideDialog extends PromptDialog {

    public static final int TYPE_END = 1;
    public static final int TYPE_START = 2;

    private RechargeGuideListener listener;
    private String message;

    public interface RechargeGuideListener {
        void onRechargeClicked();

        void onDismiss();

        void onShowMessage(String message);
    }

    public RechargeGuideDialog(@NonNull Context context) {
        super(context);
        setNoTitle();
        setCanceledOnTouchOutside(false);
    }

    public void setListener(RechargeGuideListener listener) {
        this.listener = listener;
    }

    /**
     * @param app  the session the prompt belongs to
     * @param type TYPE_END or TYPE_START
     */
    public void show(String msg, GStreamApp app, int type) {
        message = msg;
        setContentText(msg);
        // Any type other than TYPE_END takes the one-button branch below, so it behaves like
        // TYPE_START.
        if (type == TYPE_END) {
            setConfirmText(getContext().getString(R.string.dl_recharge));
            setCancelText(getContext().getString(R.string.dl_i_known));
            showCancelButton(true);
            // Recharge reports first and then closes, so the listener hears onRechargeClicked
            // before onDismiss; the message is not handed on in this path.
            setConfirmListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    if (listener != null) {
                        listener.onRechargeClicked();
                    }
                    dismiss();
                }
            });
            setCancelClickListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    showMessageAndDismiss();
                }
            });
        } else {
            setConfirmText(getContext().getString(R.string.dl_i_known));
            showCancelButton(false);
            setConfirmListener(new OnPromptClickListener() {
                @Override
                public void onClick(PromptDialog dialog) {
                    showMessageAndDismiss();
                }
            });
        }
        show();
    }

    private void showMessageAndDismiss() {
        // A null or empty message is not handed on, but the dialog still closes.
        if (listener != null && !TextUtils.isEmpty(message)) {
            listener.onShowMessage(message);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // The flag is read before the close, so a second dismiss, or one on a dialog never shown,
        // reports nothing. A back press also ends here and reports onDismiss without
        // onShowMessage.
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && listener != null) {
            listener.onDismiss();
        }
    }
}
