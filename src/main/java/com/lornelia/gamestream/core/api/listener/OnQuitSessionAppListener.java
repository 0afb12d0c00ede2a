/*
 * Callback for quitting the session app: success gives a QuitSessionAppRes, and failure gives a
 * DLFailLog.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;

public interface OnQuitSessionAppListener {
    void onQuitSessionAppSuccess(QuitSessionAppRes res);

    void onQuitSessionAppFailed(DLFailLog failLog);
}
