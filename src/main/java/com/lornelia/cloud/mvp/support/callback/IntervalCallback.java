package com.lornelia.cloud.mvp.support.callback;

/** Ticks of a repeating timer: next for each tick, from 0, then completed after the last. */
public interface IntervalCallback {
    void next(long tick);

    void completed();
}
