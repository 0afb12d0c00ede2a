/*
 * Converts a message from either of the live-room SDK's two message kinds into one chat-room
 * message: each factory copies the sender's ID and name into a new user object, copies the ID,
 * content and type, and sets the send mode from which kind of message it came from.
 */
package com.zego.chatroom.entity;

import com.zego.chatroom.constants.ZegoChatroomMessageSendMode;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;

/**
 * 聊天室消息实体类
 */
public class ZegoChatroomMessage {

    /**
     * 消息来源用户
     */
    public ZegoChatroomUser mFromUser;

    /**
     * 消息 ID
     */
    public String mMessageID;

    /**
     * 消息内容
     */
    public String mContent;

    /**
     * 消息类型
     */
    public int mType;

    /**
     * 消息发送类型
     */
    public int mSendMode;

    /**
     * ZegoBigRoomMessage 创建聊天室消息
     *
     * @param message [ZegoBigRoomMessage] 构建对象
     *
     * @return [ZegoChatroomMessage] 聊天室消息
     */
    public static ZegoChatroomMessage initWithZegoBigRoomMessage(ZegoBigRoomMessage message) {
        ZegoChatroomMessage chatroomMessage = new ZegoChatroomMessage();
        ZegoChatroomUser user = new ZegoChatroomUser();
        user.userID = message.fromUserID;
        user.userName = message.fromUserName;
        chatroomMessage.mFromUser = user;
        chatroomMessage.mMessageID = message.messageID;
        chatroomMessage.mContent = message.content;
        chatroomMessage.mType = message.messageType;
        // Big-room messages are always tagged as danmaku, so the send mode tells consumers which
        // SDK path delivered the message.
        chatroomMessage.mSendMode = ZegoChatroomMessageSendMode.DANMAKU;
        return chatroomMessage;
    }

    /**
     * ZegoRoomMessage 创建聊天室消息
     *
     * @param message [ZegoRoomMessage] 构建对象
     *
     * @return [ZegoChatroomMessage] 聊天室消息
     */
    public static ZegoChatroomMessage initWithZegoRoomMessage(ZegoRoomMessage message) {
        ZegoChatroomMessage chatroomMessage = new ZegoChatroomMessage();
        ZegoChatroomUser user = new ZegoChatroomUser();
        user.userID = message.fromUserID;
        user.userName = message.fromUserName;
        chatroomMessage.mFromUser = user;
        // Concatenating with an empty string turns the room message's ID into a String, so both
        // factories give the same field type.
        chatroomMessage.mMessageID = message.messageID + "";
        chatroomMessage.mContent = message.content;
        chatroomMessage.mType = message.messageType;
        // Plain room messages are always tagged as the standard mode.
        chatroomMessage.mSendMode = ZegoChatroomMessageSendMode.COMMON;
        return chatroomMessage;
    }

    @Override
    public String toString() {
        return "ZegoChatroomMessage{" +
                "mFromUser=" + mFromUser +
                ", mMessageID=" + mMessageID +
                ", mContent='" + mContent + '\'' +
                ", mType=" + mType +
                ", mSendMode=" + mSendMode +
                '}';
    }
}
