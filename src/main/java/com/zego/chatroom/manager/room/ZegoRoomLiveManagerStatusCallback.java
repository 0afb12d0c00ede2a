package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * Receives join and leave as the manager adds or removes a user's handler, plus status and
 * first-frame events forwarded from handlers.
 */
public interface ZegoRoomLiveManagerStatusCallback {
    /**
     * 推拉流状态回调
     * @param user 用户信息
     * @param status 推拉流状态
     * @param resultCode 错误
     */
    void onLiveStatusChange(ZegoUser user, int status, ResultCode resultCode);
    void onLiveUserJoin(ZegoUser user);
    void onLiveUserLeave(ZegoUser user);
    void onUserGetFirstFrame(ZegoUser user);
}
