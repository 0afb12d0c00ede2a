/*
 * Delivers a Connect result, or a bare error string without any flag.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.Connect;

public interface OnConnectListener {

    void onConnectResult(Connect connect);

    void onFail(String error);
}
