/*
 * Pairs a success flag and message with a nested Data that holds a user name, password and token.
 * The flag and data are independent fields, so data can be null even when success is true, and
 * callers should check both before reading the credentials.
 */
package com.lornelia.cloud.bean;

/**
 * Reply of the visitor account interface.
 */
public class TouristsAccount {

    private boolean success;
    private String msg;
    /**
     * Null until setData is called; the setter stores the given object without copying it.
     */
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Visitor account.
     */
    public static class Data {

        private String uname;
        private String pwd;
        private String token;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
