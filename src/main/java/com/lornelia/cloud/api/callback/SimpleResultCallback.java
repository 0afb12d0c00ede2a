package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.SimpleResult;

/**
 * Result of a request that answers with a SimpleResult.
 */
public interface SimpleResultCallback {

    void onResult(SimpleResult result);

    void onError(boolean needShowToast, String message);
}
