/*
 * Outcome of the queue-assistant switch as a success flag, a numeric status and a message.
 */
package com.lornelia.cloud.data.io.user;

/**
 * Reply of the queue-assistant switch.
 */
public class SetQueueAssistRes {

    private boolean success;
    /**
     * Reads as 0 when the reply omits status.
     */
    private int status;
    private String msg;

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
}
