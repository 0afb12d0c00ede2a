package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;

/**
 * Result of loading the servers of the speed test.
 */
public interface TestDelayCallback {

    void onSuccess(TestServerDelayData data, boolean isNewData);

    void onError(boolean needShowToast, String message);
}
