/*
 * Receives UsedServerInfo data, or a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.UsedServerInfo;

public interface UsedServerCallback {
    void onUsedServerData(UsedServerInfo data);

    void onFail(boolean first, String msg);
}
