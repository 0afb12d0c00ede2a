package com.lornelia.gamestream.core.bean;

/**
 * Error body of a failed business center call.
 */
public class BaseErrorRepsonse implements INoProguard {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
