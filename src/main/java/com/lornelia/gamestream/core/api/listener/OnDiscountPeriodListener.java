/*
 * Callback for a discount-period request: success delivers a DiscountPeriodRes, and failure
 * delivers a DLFailLog instead.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.DiscountPeriodRes;

public interface OnDiscountPeriodListener {
    void onDiscountPeriodSuccess(DiscountPeriodRes res);

    void onDiscountPeriodFailed(DLFailLog failLog);
}
