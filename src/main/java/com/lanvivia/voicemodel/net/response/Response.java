package com.lanvivia.voicemodel.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the account host's answers: code, message and the data.
 */
public class Response<T> {
    private int code;
    private String message;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * The data, which may be null.
     */
    public T getIncludeNull() {
        return data;
    }
}
