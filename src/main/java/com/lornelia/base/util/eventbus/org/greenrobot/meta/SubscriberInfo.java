package com.lornelia.base.util.eventbus.org.greenrobot.meta;

/** The subscriber methods of one class, as an index hands them out. */
public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    boolean shouldCheckSuperclass();
}
