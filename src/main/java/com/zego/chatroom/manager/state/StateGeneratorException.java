/*
 * Checked exception a StateGenerator throws to refuse a new state, carrying a reason code.
 */
package com.zego.chatroom.manager.state;

/**
 * 生成状态失败：mReasonCode 是上报给设置回调的原因码
 */
public class StateGeneratorException extends Exception {

    public final int mReasonCode;

    public StateGeneratorException(int reasonCode, String message) {
        super(message);
        this.mReasonCode = reasonCode;
    }
}
