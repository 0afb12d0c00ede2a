/*
 * Wraps a list of AppInfo entries with success, status and message. Here success is a string
 * rather than a boolean, so a check compares text. Writing "success".equals(getSuccess()) also
 * copes with a null value.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Recommended apps of the about page; success is "success" and status 100 when it worked.
 */
public class RecommendApp {

    private String success;
    private int status;
    private String msg;
    private List<AppInfo> data;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AppInfo> getData() {
        return data;
    }

    public void setData(List<AppInfo> data) {
        this.data = data;
    }
}
