/*
 * Checked exception with the same layout: the two-argument constructor uses the code as both the
 * message and the reason and keeps the text as detail. With the one-argument constructor, detail
 * and reason stay null until the setters are called.
 */
package com.lanvivia.voicemodel.exception;

public class ServiceException extends Exception {


    private String detail;

    private String reason;

    public ServiceException(String message) {
        super(message);
    }

    public String getDetail() {
        return this.detail;
    }

    public String getReason() {
        return this.reason;
    }

    public ServiceException(String code, String message) {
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
