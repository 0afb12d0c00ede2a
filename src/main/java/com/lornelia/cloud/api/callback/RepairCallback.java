package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.data.io.connect.RepairServerRes;

/**
 * Result of repairing a server.
 */
public interface RepairCallback {

    void onResult(boolean success, RepairServerRes repairServerRes, String msg);
}
