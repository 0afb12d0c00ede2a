/*
 * Seat meta operation that closes or opens one seat. It is built only through
 * operationForTargetIndex, which sets the Close type, the index and the flag together.
 */
package com.zego.chatroom.metaoperation;

import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;

/**
 * 关闭/打开麦位 meta 操作
 */
public final class ZegoChatroomSeatCloseMetaOperation extends ZegoChatroomSeatMetaOperation {

    /** true 关闭，false 打开 */
    public boolean isClose;

    private ZegoChatroomSeatCloseMetaOperation() {

    }

    public static ZegoChatroomSeatCloseMetaOperation operationForTargetIndex(boolean isClose, int index) {
        ZegoChatroomSeatCloseMetaOperation operation = new ZegoChatroomSeatCloseMetaOperation();
        operation.mType = ZegoChatroomSeatMetaOperationType.Close;
        operation.mIndex = index;
        operation.isClose = isClose;
        return operation;
    }

    @Override
    public boolean isValid() {
        // A seat index of 0 or more is valid, so an index of -1 makes the operation invalid, and
        // so does any type other than Close.
        return mType == ZegoChatroomSeatMetaOperationType.Close && mIndex >= 0;
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatCloseMetaOperation{" +
                "mType=" + mType +
                ", mIndex=" + mIndex +
                ", isClose=" + isClose +
                '}';
    }
}
