package com.lornelia.cloud.data.io.login;

/**
 * Reply of the one-key (operator) login: on code 10000 data holds the account and password to
 * sign in with.
 */
public class OneKeyLoginRes {

    private boolean success;
    private int code;
    private String msg;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Account the number was signed up or found with.
     */
    public static class Data {

        private String mobile;
        private String pwd;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }
    }
}
