/*
 * Holds a batch of LayData events with the nonce, timestamp and sign that travel with them.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * The body of a report upload: the events, signed with MD5(timestamp + nonce).
 */
public class LayReportDataModel {
    private List<LayData> data;
    private String nonce;
    private String timestamp;
    /**
     * sign is stored, not computed: the caller must set it from the same timestamp and nonce put
     * in this object, or the two will disagree.
     */
    private String sign;

    public List<LayData> getData() {
        return data;
    }

    public void setData(List<LayData> data) {
        this.data = data;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
