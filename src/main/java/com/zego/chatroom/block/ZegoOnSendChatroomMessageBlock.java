package com.zego.chatroom.block;

/**
 * Receives the result of sending a room message, with its sequence and message ID.
 */
public interface ZegoOnSendChatroomMessageBlock {
    /**
     * 房间消息发送结果回调
     * @param errorCode 错误码
     * @param seq 序号
     * @param messageID 消息内容ID
     */
    void onSendRoomMessage(int errorCode, String seq, String messageID);
}
