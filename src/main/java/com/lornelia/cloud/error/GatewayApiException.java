package com.lornelia.cloud.error;

/**
 * A gateway answer with result -99: the request reached the gateway, which refused it with a code
 * (102 off the shelf, 103 to 106 login needed, ...) and a message. CommonSubscriber handles it in
 * handleGatewayApiException.
 */
public class GatewayApiException extends Exception {

    private final int code;

    public GatewayApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The same code, under the name some callers read it by. */
    public int getErrorCode() {
        return code;
    }
}
