/*
 * Receives SwitchControlBean data, or a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.bean.SwitchControlBean;

public interface SwitchControlCallback {
    void onSwitchControlData(SwitchControlBean data);

    void onFail(boolean first, String msg);
}
