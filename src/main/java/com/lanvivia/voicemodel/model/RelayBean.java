/*
 * Records one relay request: names, uid, status, relay state, client id and the time it was
 * created. applyTime comes from SystemClock.uptimeMillis, so it counts milliseconds since boot and
 * is comparable only with other uptime readings on the same device.
 */
package com.lanvivia.voicemodel.model;

import android.os.SystemClock;

public class RelayBean {
    private String userName;
    private String uid;
    private String uName;
    private int status;
    private int relayState;
    private int clientId;
    private long applyTime;

    /**
     * Stamps the creation time once; setApplyTime overwrites it. Time spent in deep sleep is not
     * counted in the value.
     */
    public RelayBean() {
        this.applyTime = SystemClock.uptimeMillis();
    }

    public long getApplyTime() {
        return applyTime;
    }

    public int getClientId() {
        return clientId;
    }

    public int getRelayState() {
        return relayState;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getuName() {
        return uName;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    /**
     * The relayState, status, userName and uName setters return this for chaining; the other
     * setters are void.
     */
    public RelayBean setRelayState(int relayState) {
        this.relayState = relayState;
        return this;
    }

    public RelayBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RelayBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RelayBean setuName(String uName) {
        this.uName = uName;
        return this;
    }

    /**
     * Leaves out uName, status and clientId, so two beans that differ only there print the same.
     */
    @Override
    public String toString() {
        return "RelayBean{" +
                "userName='" + userName + '\'' +
                ", uid='" + uid + '\'' +
                ", relayState=" + relayState +
                ", applyTime=" + applyTime +
                '}';
    }
}
