package com.lornelia.cloud.api.callback;

import com.lanvivia.voicemodel.model.ServiceState;

/**
 * Result of the state query of a service the user holds.
 */
public interface ServiceStateCallback {

    void onSuccess(ServiceState state);

    void onError(boolean needShowDialog, String message);
}
