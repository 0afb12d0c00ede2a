package com.zego.chatroom.callback;

import com.zego.chatroom.entity.ZegoChatroomUser;

/**
 * 自定义信令回调
 */
public interface ZegoChatroomCMDCallback {
    /**
     * @param content 信令内容
     * @param fromUser 发送者
     */
    void onRecvCustomCommand(String content, ZegoChatroomUser fromUser);
}
