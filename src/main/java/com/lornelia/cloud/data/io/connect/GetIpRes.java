/*
 * Wraps the address check: success and msg report the outcome, and data holds an IpResBean with
 * the address and the first-choice flag.
 */
package com.lornelia.cloud.data.io.connect;

/**
 * Reply of the address check.
 */
public class GetIpRes {

    private boolean success;
    private String msg;
    /**
     * Stays null when the reply has no data object, so test success and null before reading it.
     */
    private IpResBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public IpResBean getData() {
        return data;
    }

    public void setData(IpResBean data) {
        this.data = data;
    }
}
