package com.lornelia.cloud.mode;

/**
 * Common reply of the platform API: success flag, status code, message text, how to show the
 * message ("box" for a dialog) and the payload in data.
 */
public class ApiResponse<T> {

    private boolean success;
    private int status;
    private String msg;
    private String show;
    private T data;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
