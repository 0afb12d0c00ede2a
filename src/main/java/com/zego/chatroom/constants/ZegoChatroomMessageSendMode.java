package com.zego.chatroom.constants;

/**
 * 消息发送方式
 */

public final class ZegoChatroomMessageSendMode {

    /**
     * 标准模式
     */
    public static final int COMMON = 0;

    /**
     * 弹幕模式
     */
    public static final int DANMAKU = 1;
}
