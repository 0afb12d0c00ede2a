package com.lornelia.base.util.eventbus.org.greenrobot;

interface Poster {
    /**
     * Enqueues an event to be posted for the given subscription.
     */
    void enqueue(Subscription subscription, Object event);

}
