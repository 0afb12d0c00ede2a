/*
 * Unchecked exception that tags a message with a string error code, such as the constants below.
 */
package com.lornelia.cloud.error;

public class ErrorCodeException extends RuntimeException {


    private String errorCode;
    private String errorMessage;

    public static final String ERROR_CODE_11 = "11";
    public static final String ERROR_CODE_12 = "12";
    public static final String ERROR_CODE_13 = "13";


    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Leaves errorCode and errorMessage null, so getErrorMessage returns null even though
     * getMessage returns mMsg.
     */
    public ErrorCodeException(String mMsg) {
        super(mMsg);
    }

    public ErrorCodeException(String mMsg, String errorCode) {
        super(mMsg);
        this.errorCode = errorCode;
        // errorMessage starts equal to the message, but the setters can later change either field
        // on its own.
        this.errorMessage = mMsg;

    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
