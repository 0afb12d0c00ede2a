package com.zego.chatroom.callback;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 麦位操作结果回调
 */
public interface ZegoSeatUpdateCallback {
    /**
     * @param resultCode 操作结果，成功时为 {@link ResultCode#RESULT_CODE_SUCCESS}
     */
    void onCompletion(ResultCode resultCode);
}
