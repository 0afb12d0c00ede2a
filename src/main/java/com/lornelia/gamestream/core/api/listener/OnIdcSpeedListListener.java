/*
 * Callback delivering an IDC speed list result, a success flag and a message.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.io.connect.IdcSpeedListRes;

public interface OnIdcSpeedListListener {

    void onIdcSpeedList(boolean success, IdcSpeedListRes data, String msg);
}
