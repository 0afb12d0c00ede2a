/*
 * Shows a recharge reminder prompt with a cancel button, using the given alert message or a
 * default string. Confirming broadcasts a recharge action to one of two receiver classes, chosen
 * by the SDK flag in SPController, then closes the dialog. Cancelling only closes it.
 */
package com.lornelia.gamestream.core.ui.dialog;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.db.SPController;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.ui.dialog.prompt.PromptDialog;

/**
 * <p>Description: 充值提醒弹窗</p>
 *
 */
public class RemindTheRechargeDialog extends PromptDialog {

    public RemindTheRechargeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * A null or empty alertMsg falls back to the default recharge tip string.
     */
    public void showRemindTheRechargeDialog(String alertMsg){
        String tipToRecharge = getContext().getResources().getString(R.string.dl_tip_to_recharge);
        setContentText(TextUtils.isEmpty(alertMsg)?tipToRecharge:alertMsg);
        showCancelButton(true);
        show();
        changePromptType(0);
        setConfirmListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                Intent intentRecharge = new Intent("AppReceiver_Action_ReCharge");
                // Defaults to false when unset, which sends the broadcast to the app receiver
                // rather than the SDK receiver.
                boolean isGamesSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
                if (!isGamesSDK) {
                    // An explicit component addresses the broadcast to that receiver class by name
                    // within this context's package.
                    intentRecharge.setComponent(new ComponentName(getContext(), "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
                } else {
                    intentRecharge.setComponent(new ComponentName(getContext(), "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
                }
                // The broadcast is sent before the dialog starts closing.
                getContext().sendBroadcast(intentRecharge);
                dismissWithAnimation();
            }
        });
        setCancelClickListener(new OnPromptClickListener() {
            @Override
            public void onClick(PromptDialog promptDialog) {
                dismissWithAnimation();
            }
        });
    }

}
