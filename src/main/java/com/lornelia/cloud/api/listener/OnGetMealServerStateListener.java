/*
 * Like OnGetServerStateListener, but it echoes a Connect.Meal with both the ServiceState result
 * and failures.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;
import com.lanvivia.voicemodel.model.ServiceState;

/**
 * @ClassName: OnGetMealServerStateListener
 */
public interface OnGetMealServerStateListener {
    void onSuccess(ServiceState serviceState, Connect.Meal meal);

    void onFail(boolean isNet, String desc, Connect.Meal meal);
}
