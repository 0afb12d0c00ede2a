package com.lornelia.cloud.net.response;

/**
 * An error body of the network layer: the server's code and message, handed to
 * CommonSubscriber.handleNetCommonErrRes.
 */
public class CommonErrRes {
    public final int code;
    public final String msg;

    public CommonErrRes(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
