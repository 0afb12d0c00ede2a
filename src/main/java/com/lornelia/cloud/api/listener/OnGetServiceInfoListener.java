/*
 * Success yields a ServiceInfo; failure yields a network-failure flag and a description.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.ServiceInfo;

//云游详情
public interface OnGetServiceInfoListener {
    void onSuccess(ServiceInfo serviceInfo);

    void onFail(boolean isNetFail, String desc);
}
