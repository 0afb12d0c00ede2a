package com.lornelia.cloud.error;

/**
 * A request the server refused: the code and message of an HTTP 400 error body (CommonErrRes), or
 * of a 200 reply carrying an error status (ApiException), handed to
 * CommonSubscriber.handleApiErrorException.
 */
public class ApiErrorException extends Exception {

    private final int code;
    private final String message;

    public ApiErrorException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** The same code, under the name the screens read it by. */
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
