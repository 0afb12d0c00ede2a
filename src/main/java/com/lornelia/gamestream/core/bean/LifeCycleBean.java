package com.lornelia.gamestream.core.bean;

/**
 * Event of the stream's life cycle, posted to the helper tasks (STOP_CYCLE: the stream stops and
 * they end their work).
 */
public class LifeCycleBean {
    public static final String STOP_CYCLE = "stop_cycle";

    private final String cycleType;

    public LifeCycleBean(String cycleType) {
        this.cycleType = cycleType;
    }

    public String getCycleType() {
        return cycleType;
    }
}
