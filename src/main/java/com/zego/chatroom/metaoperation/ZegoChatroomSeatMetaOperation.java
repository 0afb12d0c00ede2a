package com.zego.chatroom.metaoperation;

import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;

/**
 * 麦位 meta 操作基类：一个原子操作的类型（见 {@link ZegoChatroomSeatMetaOperationType}）和它作用的麦位索引。
 */
public abstract class ZegoChatroomSeatMetaOperation {

    /** 操作类型，None 表示未设置 */
    public int mType = ZegoChatroomSeatMetaOperationType.None;
    /** 目标麦位索引，-1 表示未设置或未找到 */
    public int mIndex = -1;

    /**
     * 操作本身是否合法（不看当前麦位状态）
     */
    public abstract boolean isValid();
}
