/*
 * Success passes a list of UseServiceInfo.DataBean; failure passes just an error string.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.UseServiceInfo;

import java.util.List;

public interface OnGetUseServiceListener {
    void onSuccess(List<UseServiceInfo.DataBean> datas);

    void onFail(String err);
}
