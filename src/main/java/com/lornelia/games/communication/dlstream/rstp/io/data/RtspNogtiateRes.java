/*
 * Mutable holder for a negotiation reply with type, client id, integer result and message. It has
 * only getters and setters, so result is 0 and the strings are null until set.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

public class RtspNogtiateRes {
    private String  type;
    private int clientId;
    private int  result;
    private String  msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
