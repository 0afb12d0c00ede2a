/*
 * Turns numeric result codes into ResultCode objects with a readable description, with one method
 * for chatroom reasons and one for IM send errors. Each keeps the input code unchanged and falls
 * back to "undefined error" for codes it does not know.
 */
package com.zego.chatroom.utils;

import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.zegoavkit2.error.ZegoError;

/**
 * 错误码与描述信息转换
 */

public class ZegoChatroomErrorHelper {

    public static final int kZegoChatroomErrorLoginParamInvalid = 1;

    public static final int kZegoChatroomIMErrorBigRoomUnsupport = 52001006;
    public static final int kZegoChatroomIMErrorParamInvalid = -69906;

    public static ResultCode createResultCodeByChatroomReason(int reason){
        String desc = "undefined error";

        switch (reason){
            // Example: reason 0 gives "success", 1 gives "login param invalid", and 7 keeps
            // "undefined error".
            case 0:
                desc = "success";
                break;
            case kZegoChatroomErrorLoginParamInvalid:
                desc = "login param invalid";
                break;
            default:
                break;
        }

        return new ResultCode(reason, desc);
    }

    public static ResultCode createResultCodeByIMErrorCode(int code){
        String desc = "undefined error";

        // The not-logged-in check runs first, so a code it matches gets the Chinese not-logged-in
        // description even if it also equals one of the constants below.
        if(ZegoError.isNotLoginError(code)){
            desc = "未登录就发送IM消息";
        } else {
            switch (code){
                case kZegoChatroomIMErrorParamInvalid:
                    desc = "msg param invalid";
                    break;
                case kZegoChatroomIMErrorBigRoomUnsupport:
                    desc = "big room not support common send type,use Danmaku send mode instead";
                    break;
                default:
                    break;
            }
        }

        return new ResultCode(code, desc);
    }
}
