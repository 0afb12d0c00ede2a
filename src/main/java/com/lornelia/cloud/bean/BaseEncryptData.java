package com.lornelia.cloud.bean;

/**
 * Encrypted reply: data holds the AES cipher text of a whole ApiResponse, decrypted by the caller
 * with the key of its interface.
 */
public class BaseEncryptData {

    private boolean success;
    private int status;
    private String msg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
