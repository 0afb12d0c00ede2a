package com.zego.chatroom.constants;

/**
 * 麦位参数内容
 */

public final class ZegoChatroomParameterKey {

    /**
     * 是否压缩麦位信息
     */
    public static final String ENABLE_SEATS_INFO_COMPRESS = "enable_seats_info_compress";
}
