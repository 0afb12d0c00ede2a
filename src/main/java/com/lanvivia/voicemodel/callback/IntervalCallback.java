package com.lanvivia.voicemodel.callback;

/**
 * Ticks of RxPresenter.startInterval: next for each tick, completed after the last.
 */
public interface IntervalCallback {
    void next(Long tick);

    void completed();
}
