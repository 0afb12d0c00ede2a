package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.lornelia.cloud.R;

/**
 * Shown instead of the recharge page while recharging in the app is switched off (charge status
 * "2"): it tells the user to recharge elsewhere and closes on its only button.
 */
public class ChargeTipDialog extends BaseDialog {

    public ChargeTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_charge_tip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // tv_submit is bound by BaseDialog and dismisses the dialog.
        setCancelableOnOutside(true);
    }
}
