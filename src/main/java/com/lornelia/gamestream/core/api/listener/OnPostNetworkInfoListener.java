/*
 * Single callback for posting network info, taking a success flag, the NetworkInfoRes reply and a
 * message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.networkinfo.NetworkInfoRes;

public interface OnPostNetworkInfoListener {
    void onPostNetworkInfo(boolean isSuccess, NetworkInfoRes res, String msg);
}
