/*
 * Callback that receives the outcome of a state sync request.
 */
package com.zego.chatroom.manager.state;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 同步状态结果回调
 */
public interface ZegoSyncStateCallback {
    void onSyncState(ResultCode resultCode);
}
