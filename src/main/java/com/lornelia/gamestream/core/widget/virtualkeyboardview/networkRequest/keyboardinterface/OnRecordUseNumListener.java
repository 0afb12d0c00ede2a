package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;

/**
 * Result of recording a keyboard's use: the reply envelope, which the listener checks itself, or a failure message.
 */
public interface OnRecordUseNumListener {
    void onSimpleSuccess(ApiResponse data);

    void onSimpleFail(String err);
}
