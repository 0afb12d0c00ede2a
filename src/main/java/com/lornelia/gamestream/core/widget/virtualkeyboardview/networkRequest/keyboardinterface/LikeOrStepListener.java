/*
 * Groups several outcomes in one callback: a LikeOrStepStatus result, an error, updated like and
 * step counts, and report details.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;

public interface LikeOrStepListener {
    void onStatus(LikeOrStepStatus status, String msg);

    void onError(String msg);

    void onStatusChanged(int likeNum, int stepNum, boolean isLike, String msg);

    void onReport(int userId, String reason, int type, int keyboardId, String keyboardTitle);
}
