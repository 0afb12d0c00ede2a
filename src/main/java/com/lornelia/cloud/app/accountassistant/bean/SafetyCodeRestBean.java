package com.lornelia.cloud.app.accountassistant.bean;

/**
 * State of a safety code reset: reset_status 0 none, 1 resetting (reset_time seconds left),
 * 2 reset done.
 */
public class SafetyCodeRestBean {
    private int reset_status;
    private long reset_time;

    public int getReset_status() {
        return reset_status;
    }

    public long getReset_time() {
        return reset_time;
    }
}
