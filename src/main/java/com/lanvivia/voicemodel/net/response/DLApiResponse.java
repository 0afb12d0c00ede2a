/*
 * Gson-mapped envelope for gateway replies: the payload sits beside code, message and date, and
 * setters let code build or change one by hand.
 */
package com.lanvivia.voicemodel.net.response;

import com.google.gson.annotations.SerializedName;

public class DLApiResponse<T> {
    /**
     * Gson fills temp from the JSON key "data"; without this annotation it would look for a key
     * named "temp".
     */
    @SerializedName("data")
    private T temp;
    private int code;
    private String message;
    private String date;

    public DLApiResponse(T temp) {
        this.temp = temp;
    }

    public int getCode() {
        return code;
    }

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public T getTemp() {
        return temp;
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

    public void setTemp(T temp) {
        this.temp = temp;
    }
}
