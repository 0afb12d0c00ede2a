package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.TipBeanData;
import com.lornelia.cloud.mode.ApiResponse;

/**
 * Result of loading the tip shown before connecting, with the flag the tip was asked for.
 */
public interface TipCallback {

    void onResponse(ApiResponse<TipBeanData> response, String flag);

    void onError(boolean needShowToast, String message);
}
