/*
 * Receives the wrapped SelectedIdcData list with an account MD5 string and the fromFree and
 * isSTest flags, or a failure.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

public interface SelectedIdcCallback {
    void onSelectedIdcData(ApiResponse<List<SelectedIdcData>> data, String accountMd5, boolean fromFree,boolean isSTest);

    void onFail(boolean first, String msg);
}
