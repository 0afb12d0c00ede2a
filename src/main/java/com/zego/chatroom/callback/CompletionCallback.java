package com.zego.chatroom.callback;

/**
 * 内部异步步骤（登录、麦位同步）完成回调
 */
public interface CompletionCallback {
    /**
     * @param isSuccess 是否成功
     */
    void onCompletion(boolean isSuccess);
}
