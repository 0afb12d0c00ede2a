/*
 * Callback that ZegoRoomManager.joinRoom calls with success or with the converted login error.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 登录房间结果回调
 */
public interface ZegoLoginRoomCallback {
    void onLoginRoom(ResultCode resultCode);
}
