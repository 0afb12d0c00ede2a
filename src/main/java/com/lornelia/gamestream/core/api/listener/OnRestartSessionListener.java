/*
 * Callback for a session restart request: success passes a RestartSessionRes, and failure passes a
 * DLFailLog.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;

public interface OnRestartSessionListener {
    void onRestartSessionSuccess(RestartSessionRes res);

    void onRestartSessionFailed(DLFailLog failLog);
}
