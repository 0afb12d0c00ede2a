package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class RechargeDialog extends PromptDialog {
    /**
     * The float menu's pack-time page names the click onRecharge, the stream screen's popup
     * manager onRechargeClicked: each overrides its own, and the dialog calls onRechargeClicked,
     * which goes on to onRecharge unless overridden.
     */
    public interface RechargeDialogListener {
        default void onRecharge() {
        }

        default void onRechargeClicked() {
            onRecharge();
        }
    }

    private RechargeDialogListener listener;

    public RechargeDialog(@NonNull Context context) {
        super(context);
    }

    /** With a listener, confirming calls it instead of sending the recharge broadcast. */
    public RechargeDialog(@NonNull Context context, RechargeDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    public void showWithMessage(String msg) {
        showRechargeTip(msg);
    }

    public void show(String msg) {
        showRechargeTip(msg);
    }

    public void showRechargeTip(String msg) {
        // A null or empty message falls back to the default recharge tip.
        setContentText(TextUtils.isEmpty(msg) ? getContext().getResources().getString(R.string.tip_to_recharge): msg);
        showCancelButton(true);
        show();
        changePromptType(3);
        setConfirmListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                if (listener != null) {
                    listener.onRechargeClicked();
                    dismissWithAnimation();
                    return;
                }
                // Receivers must register for exactly this action string to handle the recharge
                // request.
                Intent intent = new Intent("AppReceiver_Action_ReCharge");
                getContext().sendBroadcast(intent);
                dismissWithAnimation();
            }
        });
        setCancelClickListener(new PromptDialog.OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismissWithAnimation();
            }
        });
    }

}
