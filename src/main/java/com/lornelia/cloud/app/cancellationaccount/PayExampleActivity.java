/*
 * Shows the activity_pay_example layout and nothing else; initData loads no data.
 */
package com.lornelia.cloud.app.cancellationaccount;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;

/**
 * 支付例子
 */
public class PayExampleActivity extends BaseAcitivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_example;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }
}
