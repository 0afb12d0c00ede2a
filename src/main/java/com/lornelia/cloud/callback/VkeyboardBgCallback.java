/*
 * Receives the ApiResponse-wrapped list of VkeyboardBgBean items, or a failure message with a
 * first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

public interface VkeyboardBgCallback {
    void onVkeyboardBgData(ApiResponse<List<VkeyboardBgBean>> data);

    void onFail(boolean first, String msg);
}
