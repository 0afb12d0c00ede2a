/*
 * Plain holder for a bitrate change reply: type, client id, result code, message and bitrate, with
 * only getters and setters. Fields keep Java defaults, 0 or null, until set, and nothing here
 * checks their values.
 */
package com.evvovia.games.communication.dlstream.rstp.io.data;

public class RtspBitrateChangeRes {
    private int bitrate;
    private int clientId;
    private String msg;
    private int result;
    private String type;

    public int getBitrate() {
        return this.bitrate;
    }

    public int getClientId() {
        return this.clientId;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getResult() {
        return this.result;
    }

    public String getType() {
        return this.type;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }
}
