// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): error codes.
package com.zego.zegoavkit2.error;

public class ZegoError {
    public static final int kOK = 0;
    public static final int kNotLoginError = 10000105;
    public static final int kLiveRoomAddTransError = 62001001;

    public static boolean isNotLoginError(int error) {
        return error == kNotLoginError;
    }
}
