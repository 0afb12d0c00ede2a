package com.lornelia.gamestream.core.bean;

/**
 * Reply of the cloud machine to a repair command: res 0 repaired, -1 failed.
 */
public class SimpleRes implements INoProguard {
    private int res;
    private String msg;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
