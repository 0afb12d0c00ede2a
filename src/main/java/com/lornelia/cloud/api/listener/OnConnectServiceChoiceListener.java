/*
 * One method passes a network flag, a Connect result and a message together.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;

/**
 * @ClassName: OnConnectServiceChoiceListener
 */

public interface OnConnectServiceChoiceListener {
    void onConnectService(boolean isNet, Connect connectServiceChoiceRes, String msg);
}
