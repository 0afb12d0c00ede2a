/*
 * Builds a control message for one user, made of a status, an optional extra string and a type.
 * Each setter returns this, so a whole message can be built in one chained expression.
 */
package com.lanvivia.voicemodel.model;

public class TransferControlBean {
    private String userId;  //用户id
    private int status;
    /**
     * Set when the object is created, so callers only need setType to send a different kind of
     * message.
     */
    private String type = "process.control";
    private String extra;

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public TransferControlBean setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public TransferControlBean setStatus(int status) {
        this.status = status;
        return this;
    }

    public TransferControlBean setType(String type) {
        this.type = type;
        return this;
    }

    public TransferControlBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
