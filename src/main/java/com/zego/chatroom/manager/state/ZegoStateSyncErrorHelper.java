/*
 * Turns the numeric result codes of the state-sync layer into ResultCode objects that pair the
 * code with a readable message. createSetStateResultCode is the single entry point, and the
 * manager calls it for local errors and for raw codes returned by the reliable-message service.
 * Codes with no message of their own fall through to a prefix test and finally to a generic
 * message.
 */
package com.zego.chatroom.manager.state;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * 状态同步的错误类型集合
 *
 */
public final class ZegoStateSyncErrorHelper {


    /**
     * 同步状态错误 类型
     */
    static final int kZegoStateSyncErrorDuplicate = 1;


    /**
     * 同步状态错误 类型
     */
    public static final int kZegoStateSyncErrorNoStateType = 2;

    /**
     * 同步状态错误 类型
     */
    public static final int kZegoStateSyncErrorInitStateFailed = 3;

    /**
     * 同步状态错误 类型
     */
    public static final int kZegoStateSyncErrorIllegalState = 4;

    /**
     * 同步状态错误 类型
     */
    public static final int kZegoStateSyncErrorExceededTheLimit = 10;

    public static final int ERROR_CODE_OTHER                     = 10001;
    public static final int ERROR_CODE_HAS_NO_EFFECT             = 1000;
    public static final int ERROR_CODE_ILLEGAL_OPERATION         = 10003;

    /**
     * 网络错误前缀
     */
    private static final String NETWORK_ERROR_PREFIX = "512";


    /**
     * Each known code gets its own message. Code 0 maps to "success". The returned ResultCode
     * always carries the input code unchanged, so callers can still compare against the raw
     * number.
     */
    public static ResultCode createSetStateResultCode(int code){
        switch (code){
            case 0                                           :
                return new ResultCode(code, "success");

            case kZegoStateSyncErrorDuplicate                :
                return new ResultCode(code, "update state task duplication");

            case kZegoStateSyncErrorNoStateType              :
                return new ResultCode(code, "get state no exist error");

            case kZegoStateSyncErrorInitStateFailed          :
                return new ResultCode(code, "add state already exist error");

            case kZegoStateSyncErrorIllegalState             :
                return new ResultCode(code, "operation error illegal state");

            case kZegoStateSyncErrorExceededTheLimit         :
                return new ResultCode(code, "update state task retry count exceeded the limit");

            case ERROR_CODE_HAS_NO_EFFECT                    :
                return new ResultCode(code, "operation has no effect");

            case ERROR_CODE_ILLEGAL_OPERATION                :
                return new ResultCode(code, "operation error illegal operation");

            case 10000105                                    :
                return new ResultCode(code, "not logged in room error");

            case 52001009                                    :
                return new ResultCode(code, "update state seq error");

            case ERROR_CODE_OTHER                            :
                return new ResultCode(code, "operation error other");
            default:
                // The code's decimal text is tested for the prefix. For example, 5120 gives
                // "5120", which matches, so it gets the network message. 51 and -512 do not match,
                // because "-512" starts with "-".
                if(String.valueOf(code).startsWith(NETWORK_ERROR_PREFIX)){
                    return new ResultCode(code, "network error, please retry");
                }
        }

        // This is reached for any code that no case handles and that fails the prefix test in the
        // default branch.
        return new ResultCode(code, "undefined error");
    }
}
