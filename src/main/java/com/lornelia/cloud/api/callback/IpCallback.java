package com.lornelia.cloud.api.callback;

import com.lornelia.cloud.data.io.connect.GetIpRes;

/**
 * Result of the address check before connecting.
 */
public interface IpCallback {

    void onResult(boolean success, GetIpRes getIpRes, String msg);
}
