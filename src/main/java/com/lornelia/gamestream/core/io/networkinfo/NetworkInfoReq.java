/*
 * Mutable holder of a network report's fields, each with a plain getter and setter and no checks.
 * A new instance has its ints at 0 and its strings null until set, so the caller must fill every
 * field it needs before sending.
 */
package com.lornelia.gamestream.core.io.networkinfo;

/**
 * Network report of a stream (sent to the statistics server when the connection is poor or
 * breaks).
 */
public class NetworkInfoReq {
    /**
     * Stored as given; no range of values is checked here.
     */
    private int type;
    private String uname;
    private int clientVersion;
    private int networkType;
    /**
     * Kept as text, so the resolution goes out in whatever form the caller writes.
     */
    private String resolvingPower;
    private String systemVersion;
    private String serIp;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(int clientVersion) {
        this.clientVersion = clientVersion;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getResolvingPower() {
        return resolvingPower;
    }

    public void setResolvingPower(String resolvingPower) {
        this.resolvingPower = resolvingPower;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getSerIp() {
        return serIp;
    }

    public void setSerIp(String serIp) {
        this.serIp = serIp;
    }
}
