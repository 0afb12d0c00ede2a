/*
 * Callback that hands back the outcome of sending a custom command as a ResultCode.
 */
package com.zego.chatroom.callback;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 发送自定义信令结果回调
 */
public interface ZegoChatroomSendCustomCmdCallback {
    void onSendCustomCmd(ResultCode resultCode);
}
