package com.lornelia.cloud.net.response;

import java.util.Map;

/**
 * Raw reply of the gateway interfaces, before RxResponseUtil maps it into an ApiResult. Besides
 * the payload it carries the cookies the web pages need (ckw says whether to write them, ckd
 * holds them) and the text of confirmations in txt.
 */
public class Response<T> {

    private boolean success;
    private int code;
    private int status;
    private int result;
    private String msg;
    private String show;
    private String last_modify_time;
    private String txt;
    private String ckw;
    private Map<String, String> ckd;
    private Object extra;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getShow() {
        return show;
    }

    public String getLast_modify_time() {
        return last_modify_time;
    }

    public String getTxt() {
        return txt;
    }

    public String getCkw() {
        return ckw;
    }

    public Map<String, String> getCkd() {
        return ckd;
    }

    public Object getExtra() {
        return extra;
    }

    public T getData() {
        return data;
    }

    //转为ApiResult，show作为提示，last_modify_time作为详情
    public ApiResult<T> transform() {
        return new ApiResult<>(data, code, msg, show, last_modify_time, extra, status);
    }
}
