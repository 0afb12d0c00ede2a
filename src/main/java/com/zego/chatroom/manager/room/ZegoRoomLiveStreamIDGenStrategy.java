/*
 * Produces the stream ID used to publish the given user's stream.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ZegoUser;

public interface ZegoRoomLiveStreamIDGenStrategy {
    String genLiveIDWithUser(ZegoUser user);
}
