/*
 * Holds both a status and a code. Both are ints, so a reply missing code reads as 0, which is not
 * 10000, and a test by code then counts it as failed.
 */
package com.lornelia.cloud.data.io.verification;

/**
 * Reply of the verification code interfaces; code 10000 on success.
 */
public class VerificationRes {

    private boolean success;
    private int status;
    /**
     * The value to test for 10000; status is a separate field.
     */
    private int code;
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
}
