/*
 * Holds a reply's code, message and typed payload; subclasses fix the payload type or add fields.
 */
package com.lornelia.gamestream.core.io;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 * Reply of the platform's API: code (200 is success), msg and the payload data.
 */
public class ResponseBean<T> implements INoProguard {
    public static final int CODE_SUCCESS = 200;

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only exactly 200 is success; any other code, including 0 when never set, is failure.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
