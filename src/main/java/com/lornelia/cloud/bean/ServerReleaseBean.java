package com.lornelia.cloud.bean;

/**
 * Reply data of releasing a server: the pay code of what is left to pay.
 */
public class ServerReleaseBean {

    private String paycode;
    private String msg;

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
