/*
 * Asks a user whose member session ended to open membership or exit, and reports the chosen button
 * to the listener given at construction.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * Shown when a member-only session ends for a user without membership: open membership, or leave.
 * It cannot be closed any other way.
 */
public class VipRechargeDialog extends PromptDialog {

    private final VipRechargeDialogListener listener;

    public interface VipRechargeDialogListener {
        void onRechargeClicked();

        void onFinish();
    }

    public VipRechargeDialog(@NonNull Context context, VipRechargeDialogListener listener) {
        super(context);
        this.listener = listener;
        setNoTitle();
        // Back press and outside touches are off, so the user can close it only with one of the
        // two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The texts are fixed here; no show variant changes them.
        setContentText(context.getString(R.string.dl_tip_to_recharge));
        setConfirmText(context.getString(R.string.dl_open_vip));
        setCancelText(context.getString(R.string.dl_exit));
        showCancelButton(true);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                // Each button closes the dialog first and then reports, so the listener runs after
                // the dialog is gone and may open another screen.
                dismiss();
                if (VipRechargeDialog.this.listener != null) {
                    VipRechargeDialog.this.listener.onRechargeClicked();
                }
            }
        });
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dismiss();
                if (VipRechargeDialog.this.listener != null) {
                    VipRechargeDialog.this.listener.onFinish();
                }
            }
        });
    }
}
