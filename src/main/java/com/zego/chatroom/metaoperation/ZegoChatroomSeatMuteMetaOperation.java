package com.zego.chatroom.metaoperation;

import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;

/**
 * 禁麦/解禁麦位 meta 操作
 */
public final class ZegoChatroomSeatMuteMetaOperation extends ZegoChatroomSeatMetaOperation {

    /** true 禁麦，false 解禁 */
    public boolean isMute;

    private ZegoChatroomSeatMuteMetaOperation() {

    }

    public static ZegoChatroomSeatMuteMetaOperation operationForTargetIndex(boolean isMute, int index) {
        ZegoChatroomSeatMuteMetaOperation operation = new ZegoChatroomSeatMuteMetaOperation();
        operation.mType = ZegoChatroomSeatMetaOperationType.Mute;
        operation.mIndex = index;
        operation.isMute = isMute;
        return operation;
    }

    @Override
    public boolean isValid() {
        return mType == ZegoChatroomSeatMetaOperationType.Mute && mIndex >= 0;
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatMuteMetaOperation{" +
                "mType=" + mType +
                ", mIndex=" + mIndex +
                ", isMute=" + isMute +
                '}';
    }
}
