/*
 * Turns SDK result codes from room login, stream play and publish, and custom command sending into
 * ResultCode objects with a short description. Each of these methods keeps the SDK code, takes the
 * shared text from commonDesc, and falls back to its own failure text; the temporary-break methods
 * report fixed codes of their own.
 */
package com.zego.chatroom.manager.room;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.zegoavkit2.error.ZegoError;

/**
 * 房间、推流、拉流、信令的错误码转换为带描述的 ResultCode
 */
public final class ZegoRoomManagerErrorHelper {

    /** 房间连接临时中断 */
    public static final int kRoomTempBrokenError = 1001;
    /** 推拉流因房间临时中断而中断 */
    public static final int kLiveEventTempBrokenError = 1002;

    private ZegoRoomManagerErrorHelper() {
    }

    /**
     * Returns null when the code has no shared text, which tells the caller to use its own failure
     * message; code 0 gives "success" in every method.
     */
    private static String commonDesc(int code) {
        if (code == 0) return "success";
        if (ZegoError.isNotLoginError(code)) return "not login";
        return null;
    }

    public static ResultCode createResultCodeByLoginErrorCode(int code) {
        String desc = commonDesc(code);
        return new ResultCode(code, desc != null ? desc : "login room failed");
    }

    public static ResultCode createResultCodeByPlayState(int stateCode) {
        String desc = commonDesc(stateCode);
        return new ResultCode(stateCode, desc != null ? desc : "play stream failed");
    }

    public static ResultCode createResultCodeByPublishState(int stateCode) {
        String desc = commonDesc(stateCode);
        return new ResultCode(stateCode, desc != null ? desc : "publish stream failed");
    }

    public static ResultCode createResultCodeBySendCmdErrorCode(int code) {
        String desc = commonDesc(code);
        return new ResultCode(code, desc != null ? desc : "send custom command failed");
    }

    /**
     * @param reason SDK 给出的中断原因码，0 表示未给出
     */
    public static ResultCode createResultCodeByRoomTempBrokenReason(int reason) {
        // The SDK reason goes only into the text and the code is always kRoomTempBrokenError;
        // reason 3 gives "room temp broken, reason: 3".
        return new ResultCode(kRoomTempBrokenError, "room temp broken, reason: " + reason);
    }

    public static ResultCode createResultCodeByLiveEventTempBrokenReason() {
        return new ResultCode(kLiveEventTempBrokenError, "live temp broken");
    }
}
