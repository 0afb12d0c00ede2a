/*
 * Callback for fetching the quit-session tip: success gives a QuitSessionTipRes, and failure gives
 * a DLFailLog.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;

public interface OnGetQuitSessionTipListener {
    void onQuitSessionTipSuccess(QuitSessionTipRes res);

    void onQuitSessionTipFailed(DLFailLog failLog);
}
