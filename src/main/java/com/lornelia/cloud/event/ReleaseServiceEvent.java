package com.lornelia.cloud.event;

/**
 * The user's cloud machine was released; payCode is the pay code of the service it ran under
 * (null when the server gave none).
 */
public class ReleaseServiceEvent {
    private final String payCode;

    public ReleaseServiceEvent(String payCode) {
        this.payCode = payCode;
    }

    public String getPayCode() {
        return payCode;
    }
}
