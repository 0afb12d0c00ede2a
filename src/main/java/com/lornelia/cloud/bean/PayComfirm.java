/*
 * Wraps a reply's success flag, numeric status and message with a MoreOpenServerBean payload, all
 * through plain accessors. data is null until set, so it must be checked before the queue hint or
 * the package is read from it.
 */
package com.lornelia.cloud.bean;

/**
 * Reply of the payment confirmation before connecting.
 */
public class PayComfirm {

    private boolean success;
    private int status;
    private String msg;
    private MoreOpenServerBean data;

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

    public MoreOpenServerBean getData() {
        return data;
    }

    public void setData(MoreOpenServerBean data) {
        this.data = data;
    }
}
