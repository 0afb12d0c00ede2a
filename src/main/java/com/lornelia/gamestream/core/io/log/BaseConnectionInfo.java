/*
 * Shared fields for connection log entries: session key, inner IP and user name. Each starts as an
 * empty string, so an unset field reads as empty rather than null; subclasses add the
 * event-specific values.
 */
package com.lornelia.gamestream.core.io.log;

public class BaseConnectionInfo {
    private String sessionKey = "";
    private String innerIp = "";
    private String userName = "";

    public String getInnerIp() {
        return innerIp;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getUserName() {
        return userName;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
