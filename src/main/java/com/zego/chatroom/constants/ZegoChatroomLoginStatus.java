/*
 * Integer login states with a lookup that names a state for logs. Codes 0 to 3 have the same
 * values and meanings as ZegoRoomManager's LOGIN_STATUS constants, while SyncingSeats (4) has no
 * counterpart there.
 */
package com.zego.chatroom.constants;

/**
 * 房间登录状态
 */
public final class ZegoChatroomLoginStatus {
    /** 未登录 */
    public static final int Logout = 0;
    /** 正在登录 */
    public static final int StartLogin = 1;
    /** 已登录 */
    public static final int Login = 2;
    /** 临时中断，等待重连 */
    public static final int TempBroken = 3;
    /** 已进房，正在同步麦位 */
    public static final int SyncingSeats = 4;

    private ZegoChatroomLoginStatus() {
    }

    public static String getLoginStatusString(int status) {
        switch (status) {
            case Logout:
                return "Logout";
            case StartLogin:
                return "StartLogin";
            case Login:
                return "Login";
            case TempBroken:
                return "TempBroken";
            case SyncingSeats:
                return "SyncingSeats";
            default:
                return "Unknown(" + status + ")";
        }
    }
}
