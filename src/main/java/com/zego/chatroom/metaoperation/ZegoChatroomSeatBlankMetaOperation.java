/*
 * Describes a request to occupy a seat for a user. It is built only through operationForUser,
 * which fills the inherited type and index fields. isValid decides whether the request may be
 * used, with a stricter rule when isStrict is set.
 */
package com.zego.chatroom.metaoperation;

import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;

/**
 * 占空位 meta 操作
 */

public final class ZegoChatroomSeatBlankMetaOperation  extends ZegoChatroomSeatMetaOperation {

    public ZegoChatroomUser mUser;
    /** 是否是强制占空位 */
    public boolean isStrict;

    private ZegoChatroomSeatBlankMetaOperation(){

    }

    /**
     * The type is always set to Blank here, so isValid chooses its branch by isStrict unless mType
     * is changed afterwards.
     */
    public static ZegoChatroomSeatBlankMetaOperation operationForUser(ZegoChatroomUser user, int seatIndex, boolean isStrict){
        ZegoChatroomSeatBlankMetaOperation operation = new ZegoChatroomSeatBlankMetaOperation();
        operation.mType = ZegoChatroomSeatMetaOperationType.Blank;
        operation.mUser = user;
        operation.mIndex = seatIndex;
        operation.isStrict = isStrict;
        return operation;
    }

    @Override
    public boolean isValid() {
        if(mType == ZegoChatroomSeatMetaOperationType.Blank &&  isStrict){
            // 占空位时，强校验（用户不能为空且用户有效，座位索引大于等于 0）
            return mUser != null && mUser.isValid() && mIndex >= 0;
        } else {
            // In the non-strict case, a valid user may carry index -1 as well as any non-negative
            // index, while a null or invalid user needs index >= 0. For example, a valid user with
            // index -1 passes, but a null user with index -1 fails.
            return (mUser != null && mUser.isValid() ? mIndex >= -1 : mIndex >= 0);
        }
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatBlankMetaOperation{" +
                "mUser=" + mUser +
                ", mType=" + mType +
                ", mIndex=" + mIndex +
                ", isStrict=" + isStrict +
                '}';
    }
}
