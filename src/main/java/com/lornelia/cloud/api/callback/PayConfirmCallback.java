package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.PayComfirm;

/**
 * Result of the payment confirmation before connecting.
 */
public interface PayConfirmCallback {

    void onSuccess(PayComfirm confirm);

    void onRejected(String productCode, String dataMsg);

    void onError(boolean needShowToast, String message);
}
