/*
 * Declares one callback method that receives a ServiceState when the state changes.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import com.lanvivia.voicemodel.model.ServiceState;

public interface ServiceStateCallback {
    void onServiceStateChanged(ServiceState state);
}
