/*
 * Reports a repair request as a success flag, a RepairServerRes payload and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.data.io.connect.RepairServerRes;

public interface OnRepairServerListener {
    void onRepairServer(boolean isSuccess, RepairServerRes repairServerRes, String msg);
}
