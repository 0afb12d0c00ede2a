package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;

/**
 * Result of collecting or uncollecting a keyboard: the reply envelope, which the listener checks itself, or a failure message.
 */
public interface OnCollectListener {
    void onSimpleSuccess(ApiResponse data);

    void onSimpleFail(String err);
}
