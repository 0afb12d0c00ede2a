/*
 * Holds a reply payload that may be null, together with the reply's code, message and date, much
 * like an Optional. get throws when there is no payload, while getIncludeNull and isEmpty let
 * callers deal with null themselves. The payload is final and fixed at construction; the metadata
 * can also be supplied later through the setters.
 */
package com.lanvivia.voicemodel.net.response;

import android.support.annotation.Nullable;

import com.lanvivia.voicemodel.exception.AppRuntimeException;

public class RespResult<M> {
    private final M optional;

    private int code;
    private String message;
    private String date;

    public RespResult(@Nullable M optional) {
        this.optional = optional;
    }

    public M get() {
        // Throws AppRuntimeException with code "12" instead of returning null, so call isEmpty or
        // getIncludeNull first when an empty payload is a normal outcome.
        if (optional == null) {
            throw new AppRuntimeException("No value present", "12");
        }
        return optional;
    }

    public int getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public M getIncludeNull() {
        return optional;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEmpty() {
        return optional == null;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RespResult(M optional, int code, String message) {
        this.optional = optional;
        this.code = code;
        this.message = message;
    }

    public RespResult(M optional, int code, String message, String date) {
        this.optional = optional;
        this.code = code;
        this.message = message;
        this.date = date;
    }
}
