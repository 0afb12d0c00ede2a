package com.zego.chatroom.manager.state;

/**
 * 状态更新通知
 */
public interface ZegoStateUpdateCallback {
    /**
     * @param stateType 状态类型
     * @param currentState 更新后的状态
     */
    void onStateUpdate(String stateType, String currentState);
}
