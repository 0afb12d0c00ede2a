package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * Result of joining the queue, with the key of the queue joined.
 */
public interface QueueCallback {

    void onResponse(ApiResponse<Connect.QueBean> response, String queueKey);

    void onError(boolean needShowToast, String message);
}
