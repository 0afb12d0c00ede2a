package com.lornelia.base.util.eventbus.org.greenrobot;

/** One registered subscriber method of one subscriber object. */
final class Subscription {
    final Object subscriber;
    final SubscriberMethod subscriberMethod;
    /** Cleared on unregister, so queued deliveries to it are dropped. */
    volatile boolean active = true;

    Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
    }
}
