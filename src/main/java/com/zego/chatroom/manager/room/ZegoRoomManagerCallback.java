/*
 * Receives room-level events: login progress and the reconnect stop state with their codes, users
 * whose live streams join or leave, custom commands from other users, and stream extra info
 * changes.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

public interface ZegoRoomManagerCallback {
    void onLoginEventOccur(int step, int errorCode, ResultCode resultCode);

    void onAutoReconnectStop(int stateCode);

    void onLiveUserJoin(ZegoUser user);

    void onLiveUserLeave(ZegoUser user);

    void onRecvCustomCommand(ZegoUser fromUser, String data);

    /**
     * 流附加信息更新回调
     * @param user 用户信息
     * @param extraInfo 流附加信息
     */
    void onExtraInfoUpdate(ZegoUser user, String extraInfo);
}
