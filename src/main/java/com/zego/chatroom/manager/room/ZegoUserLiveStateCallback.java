package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.entity.ZegoUser;

/**
 * 用户直播状态回调接口
 */
public interface ZegoUserLiveStateCallback {

    /**
     * 业务状态改变通知回调
     *
     * @param user 用户
     * @param liveStatus 当前业务状态
     * @param error 当前异常封装
     */
    void onLiveStatusChange(ZegoUser user, int liveStatus, ResultCode error);

    /**
     * 用户第一帧视频通知回调
     *
     * @param user 用户
     */
    void onUserGetFirstFrame(ZegoUser user);

}
