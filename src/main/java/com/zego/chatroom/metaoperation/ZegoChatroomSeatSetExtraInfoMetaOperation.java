/*
 * Describes a request to set a seat's extra-info text, created through operationForTargetIndex
 * with the type fixed to SetExtraInfo. isValid accepts a non-negative index together with text
 * that is null or no longer than the configured global limit.
 */
package com.zego.chatroom.metaoperation;

import com.zego.chatroom.config.ZegoChatroomGlobalConfig;
import com.zego.chatroom.metaoperation.constants.ZegoChatroomSeatMetaOperationType;

/**
 * 设置座位扩展信息 meta 操作
 */
public class ZegoChatroomSeatSetExtraInfoMetaOperation extends ZegoChatroomSeatMetaOperation {

    public String mExtraInfo;

    private ZegoChatroomSeatSetExtraInfoMetaOperation(){

    }

    public static ZegoChatroomSeatSetExtraInfoMetaOperation operationForTargetIndex(String extraInfo, int index){
        ZegoChatroomSeatSetExtraInfoMetaOperation operation = new ZegoChatroomSeatSetExtraInfoMetaOperation();
        operation.mType = ZegoChatroomSeatMetaOperationType.SetExtraInfo;
        operation.mIndex = index;
        operation.mExtraInfo = extraInfo;
        return  operation;
    }

    @Override
    public boolean isValid() {
        // The limit is inclusive: with a limit of 10, a 10-character string passes and an
        // 11-character one fails. length() counts UTF-16 code units, so a character outside the
        // Basic Multilingual Plane counts as two. A null mExtraInfo always passes.
        return mType == ZegoChatroomSeatMetaOperationType.SetExtraInfo
                && mIndex >= 0 && (mExtraInfo == null || mExtraInfo.length() <= ZegoChatroomGlobalConfig.sSeatExtraInfoLimitLength);
    }

    @Override
    public String toString() {
        return "ZegoChatroomSeatSetExtraInfoMetaOperation{" +
                ", mType=" + mType +
                ", mIndex=" + mIndex +
                ", mExtraInfo=" + mExtraInfo +
                '}';
    }
}
