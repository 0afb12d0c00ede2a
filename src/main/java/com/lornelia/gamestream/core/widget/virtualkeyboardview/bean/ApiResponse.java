package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * Decrypted reply envelope of the keyboard interfaces: status 1000 with success true is a good
 * reply, msg is the server's text and data the typed payload.
 */
public class ApiResponse<T> {
    private boolean success;
    private int status;
    private String msg;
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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
