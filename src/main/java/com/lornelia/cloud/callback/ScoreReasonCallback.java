/*
 * Receives a list of ScoreReason items, or a failure message with a first flag.
 */
package com.lornelia.cloud.callback;

import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;

import java.util.List;

public interface ScoreReasonCallback {
    void onFail(boolean first, String msg);
    void onSuccess(List<ScoreReason> list);
}
