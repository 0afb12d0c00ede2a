/*
 * Integer codes for the login events that drive the login status, with a lookup that names a code
 * for logs. Codes 0 to 7 have the same values and meanings as ZegoRoomManager's LOGIN_EVENT
 * constants, and 8 and 9 add the seat-sync step.
 */
package com.zego.chatroom.constants;

/**
 * 登录过程中的事件，驱动 {@link ZegoChatroomLoginStatus} 的变化
 */
public final class ZegoChatroomLoginEvent {
    /** 开始登录 */
    public static final int Login = 0;
    /** 登录成功 */
    public static final int LoginSuccess = 1;
    /** 登录失败 */
    public static final int LoginFailed = 2;
    /** 退出房间 */
    public static final int Logout = 3;
    /** 连接临时中断 */
    public static final int TempBroken = 4;
    /** 重连成功 */
    public static final int ReconnectSuccess = 5;
    /** 重连失败 */
    public static final int ReconnectFailed = 6;
    /** 被踢出房间 */
    public static final int KickOut = 7;
    /** 麦位同步成功 */
    public static final int SyncSeatsSuccess = 8;
    /** 麦位同步失败 */
    public static final int SyncSeatsFailed = 9;

    /**
     * No instances: the class only holds constants and a static helper.
     */
    private ZegoChatroomLoginEvent() {
    }

    public static String getLoginEventString(int event) {
        switch (event) {
            case Login:
                return "Login";
            case LoginSuccess:
                return "LoginSuccess";
            case LoginFailed:
                return "LoginFailed";
            case Logout:
                return "Logout";
            case TempBroken:
                return "TempBroken";
            case ReconnectSuccess:
                return "ReconnectSuccess";
            case ReconnectFailed:
                return "ReconnectFailed";
            case KickOut:
                return "KickOut";
            case SyncSeatsSuccess:
                return "SyncSeatsSuccess";
            case SyncSeatsFailed:
                return "SyncSeatsFailed";
            default:
                // Any other code is kept visible in the log, e.g. 12 gives "Unknown(12)".
                return "Unknown(" + event + ")";
        }
    }
}
