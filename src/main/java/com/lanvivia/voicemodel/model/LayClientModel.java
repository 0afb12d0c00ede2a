/*
 * Holds the client's ip and mac address as Strings, both null until set; no format check happens
 * here.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: the client address.
 */
public class LayClientModel {
    private String ip;
    private String mac;

    public LayClientModel() {
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
