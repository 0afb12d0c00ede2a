package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomMessage;
import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 发送房间消息结果回调
 */
public interface ZegoChatroomSendRoomMessageCallback {
    /**
     * @param resultCode 发送结果
     * @param message 发送成功时为已发出的消息，失败时为 null
     */
    void onSendRoomMessage(ResultCode resultCode, ZegoChatroomMessage message);
}
