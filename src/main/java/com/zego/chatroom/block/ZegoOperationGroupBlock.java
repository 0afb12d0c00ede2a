/*
 * Defines the no-argument callback type that a caller fills with the seat calls to be grouped into
 * one change.
 */
package com.zego.chatroom.block;

/**
 * 一组麦位操作：execute() 内同步调用的麦位接口合并为一次提交
 */
public interface ZegoOperationGroupBlock {
    void execute();
}
