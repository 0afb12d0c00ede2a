/*
 * Listener for room IM events; joins and leaves arrive as arrays, so a single call can report
 * several users at once.
 */
package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomMessage;
import com.zego.chatroom.entity.ZegoChatroomUser;

/**
 * 房间 IM 回调：成员进出、房间消息、在线人数
 */
public interface ZegoChatroomIMCallback {
    void onUserJoin(ZegoChatroomUser[] users);

    void onUserLeave(ZegoChatroomUser[] users);

    void onRecvRoomMessage(ZegoChatroomMessage[] messages);

    void onOnlineCountUpdate(int count);
}
