/*
 * Callback for a time-off lookup: success yields a GetTimeOffRes, and failure yields a DLFailLog.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;

public interface OnGetTimeOffListener {
    void onGetTimeOffSuccess(GetTimeOffRes res);

    void onGetTimeOffFailed(DLFailLog failLog);
}
