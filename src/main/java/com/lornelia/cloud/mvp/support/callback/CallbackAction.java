package com.lornelia.cloud.mvp.support.callback;

/** A deferred action: run once, when a timer fires or a step finishes. */
public interface CallbackAction {
    void callback();
}
