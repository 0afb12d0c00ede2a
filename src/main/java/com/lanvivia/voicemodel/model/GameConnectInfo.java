/*
 * Holds one IP address string; setIp returns this, so calls can be chained.
 */
package com.lanvivia.voicemodel.model;

public class GameConnectInfo {
    private String ip;

    public String getIp() {
        return ip;
    }

    public GameConnectInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }
}
