package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.bean.ServiceInfo;

/**
 * Result of loading a service (game) description.
 */
public interface ServiceInfoCallback {

    void onSuccess(ServiceInfo data);

    void onError(boolean needShowToast, String message);
}
