/*
 * Delivers the ScoreReason list, or a network flag and a message when loading fails.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.app.serviceinfo.scorsystem.bean.ScoreReason;

import java.util.List;

/**
 * @ClassName: OnGetScoreReasonListener
 */

public interface OnGetScoreReasonListener {
    void onSuccess(List<ScoreReason> reasonList);

    void onFail(boolean isNet, String msg);
}
