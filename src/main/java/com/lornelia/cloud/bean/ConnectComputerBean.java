/*
 * Uses the same code and status envelope as ComputerConnectBean, but the Des payload sits in info
 * instead of data. This lets the two classes match payloads stored under different key names.
 */
package com.lornelia.cloud.bean;

public class ConnectComputerBean {

    private int code;
    private ComputerConnectBean.Des info;
    private boolean status;

    public int getCode() {
        return code;
    }

    public ComputerConnectBean.Des getInfo() {
        return info;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setInfo(ComputerConnectBean.Des info) {
        this.info = info;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
