/*
 * Receives the result of a QQ payment: both the launch intent and any later intent delivered to a
 * running instance go to the QQ open API, which reports back through onOpenResponse. A successful
 * payment starts an order status check through PayManagerNew with its pending extra. On failure a
 * toast is shown and the activity closes.
 */
package com.lornelia.cloud.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lornelia.cloud.util.PayManagerNew;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class QpayResultActivity extends Activity implements IOpenApiListener {
    private IOpenApi openApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");
        openApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent instead of the launch
        // intent.
        setIntent(intent);
        openApi.handleIntent(intent, this);
    }

    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        // A null response carries no result, so the activity simply closes.
        if (baseResponse == null) {
            finish();
            return;
        }
        if (baseResponse instanceof PayResponse) {
            PayResponse payResponse = (PayResponse) baseResponse;
            // This branch does not call finish itself.
            if (payResponse.isSuccess()) {
                PayManagerNew.checkOrderStatus(this, PayManagerNew.pendingExtra, true);
            } else {
                // Any failure code other than -1 shows the message returned with the response.
                if (-1 == baseResponse.retCode) {//取消
                    ToastUtils.showText("已取消支付");
                } else {
                    ToastUtils.showText(payResponse.retMsg);
                }
                finish();
            }
        }
    }
}
