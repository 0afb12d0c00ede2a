/*
 * Callback that receives the outcome of a state set request.
 */
package com.zego.chatroom.manager.state;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 设置状态结果回调
 */
public interface ZegoSetStateCallback {
    void onSetState(ResultCode resultCode);
}
