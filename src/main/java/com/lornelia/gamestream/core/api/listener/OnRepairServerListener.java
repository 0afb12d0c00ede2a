package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.sessionapp.RepairServerRes;

/**
 * Result of the repair of the cloud machine; code is the reply's code (0 when no reply came).
 */
public interface OnRepairServerListener {
    void onRepairServer(boolean isSuccess, RepairServerRes res, String errorMsg, int code);
}
