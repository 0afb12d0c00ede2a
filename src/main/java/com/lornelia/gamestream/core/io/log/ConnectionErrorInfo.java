/*
 * Connection error log entry. It adds an error code, module and platform numbers and a
 * current-time string to the inherited session key, inner IP and user name. Only curtime defaults
 * to an empty string; the ints default to zero.
 */
package com.lornelia.gamestream.core.io.log;

public class ConnectionErrorInfo extends BaseConnectionInfo {
    private int errcode;
    private int modular;
    private int platform;
    private String curtime = "";

    public String getCurtime() {
        return curtime;
    }

    public int getErrcode() {
        return errcode;
    }

    public int getModular() {
        return modular;
    }

    public int getPlatform() {
        return platform;
    }

    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setModular(int modular) {
        this.modular = modular;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
