/*
 * Integer reasons reported when automatic reconnection stops, with a lookup that names a reason
 * for logs. ZegoRoomManager passes Timeout from its timeout task and from SDK disconnects, and
 * Logout when a temporary break happens with auto-reconnect turned off.
 */
package com.zego.chatroom.constants;

/**
 * 自动重连停止的原因
 */
public final class ZegoChatroomReconnectStopReason {
    /** 主动退出房间 */
    public static final int Logout = 0;
    /** 重连成功（会话状态保留） */
    public static final int ReconnectSuccess = 1;
    /** 重连超时 */
    public static final int Timeout = 2;
    /** 被踢出房间 */
    public static final int KickOut = 3;
    /** 麦位同步失败 */
    public static final int SeatSyncError = 4;

    private ZegoChatroomReconnectStopReason() {
    }

    public static String getReconnectStopReasonString(int reason) {
        switch (reason) {
            case Logout:
                return "Logout";
            case ReconnectSuccess:
                return "ReconnectSuccess";
            case Timeout:
                return "Timeout";
            case KickOut:
                return "KickOut";
            case SeatSyncError:
                return "SeatSyncError";
            default:
                return "Unknown(" + reason + ")";
        }
    }
}
