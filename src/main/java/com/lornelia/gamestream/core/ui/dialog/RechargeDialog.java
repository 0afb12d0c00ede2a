package com.lornelia.gamestream.core.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

public class RechargeDialog extends PromptDialog {
    public RechargeDialog(@NonNull Context context) {
        super(context);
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
