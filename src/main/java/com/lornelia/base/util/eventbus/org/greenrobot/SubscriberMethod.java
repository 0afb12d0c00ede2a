/*
 * Holds one method found by reflection, with the event type it takes and the thread mode, priority
 * and sticky flag of its Subscribe annotation, all fixed when it is built.
 */
package com.lornelia.base.util.eventbus.org.greenrobot;

import java.lang.reflect.Method;

/** A {@link Subscribe} method with the settings of its annotation. */
final class SubscriberMethod {
    final Method method;
    final Class<?> eventType;
    final ThreadMode threadMode;
    final int priority;
    final boolean sticky;

    SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.eventType = eventType;
        this.threadMode = threadMode;
        this.priority = priority;
        this.sticky = sticky;
    }
}
