/*
 * Unchecked exception that carries a reason code and a detail text. The two-argument constructor
 * uses the code as both the message and the reason and stores the text as detail. The one-argument
 * constructor leaves both null until the setters fill them.
 */
package com.lanvivia.voicemodel.exception;

public class AppRuntimeException extends RuntimeException {
    public final static String CODE_11 ="11";
    public final static String CODE_12 ="12";

    private String detail;

    private String reason;

    public AppRuntimeException(String message) {
        super(message);
    }

    public String getDetail() {
        return this.detail;
    }

    public String getReason() {
        return this.reason;
    }

    public AppRuntimeException(String code, String message) {
        super(code);
        this.detail = message;
        this.reason = code;
    }

    public void setDetail(String message) {
        this.detail = message;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
