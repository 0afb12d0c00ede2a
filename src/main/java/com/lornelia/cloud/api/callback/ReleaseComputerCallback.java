package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.ServerReleaseBean;

/**
 * Result of releasing a cloud computer.
 */
public interface ReleaseComputerCallback {

    void onSuccess(ServerReleaseBean data);

    void onError(boolean needShowToast, String message);
}
