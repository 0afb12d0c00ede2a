package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;

/**
 * Result of liking or stepping on a keyboard: the reply envelope, which the listener checks itself, or a failure message.
 */
public interface OnLikeListener {
    void onSimpleSuccess(ApiResponse data);

    void onSimpleFail(String err);
}
