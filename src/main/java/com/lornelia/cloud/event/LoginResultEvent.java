package com.lornelia.cloud.event;

/**
 * A deep-link target (url) that the launcher posts as a sticky event; the home page opens it once
 * it is up.
 */
public class LoginResultEvent {
    private final String url;

    public LoginResultEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
