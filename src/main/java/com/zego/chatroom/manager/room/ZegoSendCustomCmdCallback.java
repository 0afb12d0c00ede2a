/*
 * Callback that receives the outcome of sending a custom command.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 发送自定义信令结果回调
 */
public interface ZegoSendCustomCmdCallback {
    void onSendCustomCmd(ResultCode resultCode);
}
