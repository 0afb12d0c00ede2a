package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * Per-user live events; the user identifies whose stream, published or played, the event concerns.
 * Status and first-frame events have the same shape as those the live manager forwards through its
 * status callback.
 */
public interface ZegoRoomManagerLiveStatusCallback {
    /**
     * 推拉流状态回调
     *
     * @param user       用户信息
     * @param status     推拉流状态
     * @param resultCode 错误
     */
    void onLiveStatusChange(ZegoUser user, int status, ResultCode resultCode);

    /**
     * 媒体次要信息回调
     *
     * @param user     用户信息
     * @param sideInfo 媒体次要信息
     */
    void onRecvMediaSideInfo(ZegoUser user, byte[] sideInfo);

    /**
     * 流质量更新回调
     *
     * @param user        用户信息
     * @param liveQuality 流质量
     */
    void onLiveQualityUpdate(ZegoUser user, ZegoUserLiveQuality liveQuality);

    /**
     * 音量回调
     *
     * @param user       用户信息
     * @param soundLevel 音量大小
     */
    void onGetSoundLevel(ZegoUser user, float soundLevel);

    /**
     * 首帧画面回调
     *
     * @param user 用户信息
     */
    void onUserGetFirstFrame(ZegoUser user);
}
