/*
 * Callback for a consumption-by-volume request: success hands over the ConsumptionByVolumeRes, and
 * failure hands over a DLFailLog.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;

public interface OnConsumptionByVolumeListener {
    void onConsumptionByVolumeSuccess(ConsumptionByVolumeRes res);

    void onConsumptionByVolumeFailed(DLFailLog failLog);
}
