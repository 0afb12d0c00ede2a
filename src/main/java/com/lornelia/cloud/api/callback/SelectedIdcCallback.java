package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.mode.ApiResponse;
import java.util.List;

/**
 * Result of submitting the chosen servers (idc) of a product.
 */
public interface SelectedIdcCallback {

    void onResponse(ApiResponse<List<SelectedIdcData>> response, String productCode, boolean isToConnect, boolean isNewUI);

    void onError(boolean needShowToast, String message);
}
