/*
 * Success passes a ServiceType list together with a KindsData object; failure passes a
 * login-status flag and a message.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.ServiceType;

import java.util.List;

/**
 * 描述：服务列表的回调
 */
public interface OnServiceKindsListener {
    void onSuccess(List<ServiceType> serviceTypes, KindsData kindsData);
    void onFail(boolean isLoginStatus,String msg);
}
