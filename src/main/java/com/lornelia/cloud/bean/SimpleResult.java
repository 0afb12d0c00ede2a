package com.lornelia.cloud.bean;

/**
 * Reply without a payload: success flag, status, error code, message text and, for payments,
 * the page to open next in url, and the text of a confirmation in txt.
 */
public class SimpleResult {

    private boolean success;
    private int status;
    private int code;
    private String msg;
    private String url;
    private String txt;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
