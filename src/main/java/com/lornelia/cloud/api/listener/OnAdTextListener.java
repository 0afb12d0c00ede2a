/*
 * Receives HomeTabApi ad-text results; there onFail gets true for server-side failures and false
 * for transport errors.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

public interface OnAdTextListener {

    //成功
    void onSuccess(List<AdText> adTextList, ApiResponse<List<AdText>> apiResponse);

    //失败
    void onFail(boolean isShowError, String desc);
}
