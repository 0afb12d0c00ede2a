package com.zego.chatroom.metaoperation;

import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;

/**
 * 上麦 meta 操作：把用户放到目标麦位上
 */
public final class ZegoChatroomSeatPublishMetaOperation extends ZegoChatroomSeatMetaOperation {

    public ZegoChatroomUser mUser;

    private ZegoChatroomSeatPublishMetaOperation() {

    }

    public static ZegoChatroomSeatPublishMetaOperation operationForUser(ZegoChatroomUser user, int seatIndex) {
        ZegoChatroomSeatPublishMetaOperation operation = new ZegoChatroomSeatPublishMetaOperation();
        operation.mType = ZegoChatroomSeatMetaOperationType.Publish;
        operation.mUser = user;
        operation.mIndex = seatIndex;
        return operation;
    }

    @Override
    public boolean isValid() {
        // 上麦必须有有效用户和真实麦位
        return mType == ZegoChatroomSeatMetaOperationType.Publish
                && mUser != null && mUser.isValid() && mIndex >= 0;
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatPublishMetaOperation{" +
                "mUser=" + mUser +
                ", mType=" + mType +
                ", mIndex=" + mIndex +
                '}';
    }
}
