/*
 * Success passes an ApiResponse holding a list of SelectedIdcData, a remoteIp string and two
 * flags, isEnterPr and isAdaption. Failure passes a login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

/**
 * 描述：通过掉哟线路的接口的回调
 */
public interface OnUploadUseableListener {
    void onSuccess(ApiResponse<List<SelectedIdcData>> response,String remoteIp,boolean isEnterPr,boolean isAdaption);
    void onFail(boolean isLoginStatus,String msg);
}
