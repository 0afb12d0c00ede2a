package com.lornelia.cloud.data.io.connect;

/**
 * Address check of the connect flow: first_set_idc is true while the user has not picked a server yet.
 */
public class IpResBean {

    private String ip;
    private boolean first_set_idc;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isFirst_set_idc() {
        return first_set_idc;
    }

    public void setFirst_set_idc(boolean first_set_idc) {
        this.first_set_idc = first_set_idc;
    }
}
