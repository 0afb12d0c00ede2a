/*
 * Receives a user's stream extra info when the live strategy reports it.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ZegoUser;

public interface ZegoRoomLiveStrategyStreamUpdateCallback {
    void onExtraInfoUpdate(ZegoUser user, String extraInfo);
}
