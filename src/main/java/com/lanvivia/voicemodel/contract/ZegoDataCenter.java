package com.lanvivia.voicemodel.contract;

import com.zego.chatroom.entity.ZegoChatroomUser;

/**
 * The voice room's shared data: the current user in the room and the intent extras of the room
 * services.
 */
public class ZegoDataCenter {
    /**
     * The room id handed to RongService.
     */
    public static final String EXTRA_RONG_ROOM_ID = "extra_rong_room_id";

    /**
     * The logged-in user; filled when a room is built or entered.
     */
    public static final ZegoChatroomUser ZEGO_USER = new ZegoChatroomUser();
}
