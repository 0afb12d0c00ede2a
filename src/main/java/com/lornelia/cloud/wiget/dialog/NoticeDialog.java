package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * The notice shown instead of the recharge page while recharging in the app is switched off
 * (recharge mode "2"); the same notice as ChargeTipDialog.
 */
public class NoticeDialog extends ChargeTipDialog {

    public NoticeDialog(@NonNull Context context) {
        super(context);
    }
}
