/*
 * Delivers a ServiceState, or a network flag and a description on failure.
 */
package com.lornelia.cloud.api.listener;

import com.lanvivia.voicemodel.model.ServiceState;

/**
 * @ClassName: OnGetServerStateListener
 */
public interface OnGetServerStateListener {
    void onSuccess(ServiceState serviceState);

    void onFail(boolean isNet, String desc);
}
