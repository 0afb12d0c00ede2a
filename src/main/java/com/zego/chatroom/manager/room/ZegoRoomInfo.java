/*
 * Description of a room to join, with its fields fixed at construction. ZegoRoomManager compares
 * the instance itself, not its ID, to tell a current login answer from a stale one.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * 要登录的房间：房间 ID、房间名和以谁的身份登录
 */
public class ZegoRoomInfo {
    public final String mRoomID;
    public final String mRoomName;
    public final ZegoUser mUser;

    public ZegoRoomInfo(String roomID, String roomName, ZegoUser user) {
        this.mRoomID = roomID;
        this.mRoomName = roomName;
        this.mUser = user;
    }

    @Override
    public String toString() {
        return "ZegoRoomInfo{mRoomID='" + mRoomID + "', mRoomName='" + mRoomName + "', mUser=" + mUser + '}';
    }
}
