package com.zego.chatroom.metaoperation.constants;

/**
 * 座位 Meta 操作类型定义
 */

public final class ZegoChatroomSeatMetaOperationType {

    /** 无  */
    public static final int None = 0;
    /** 占空位 */
    public static final int Blank = 1;
    /** 关闭 */
    public static final int Close = 2;
    /** 发布 */
    public static final int Publish = 3;
    /** 禁言 */
    public static final int Mute = 4;
    /** 设置座位扩展信息 */
    public static final int SetExtraInfo = 5;

}
