package com.zego.chatroom.manager.entity;

/**
 * Outcome of a room operation: 0 is success, anything else an error code with its text.
 */
public class ResultCode {
    public static final ResultCode RESULT_CODE_SUCCESS = new ResultCode(0, "success");

    private final int code;
    private final String msg;

    public ResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "ResultCode{code=" + code + ", msg='" + msg + "'}";
    }
}
