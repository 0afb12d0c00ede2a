/*
 * Maps a subscriber class to its SubscriberInfo through one lookup method.
 */
package com.lornelia.base.util.eventbus.org.greenrobot.meta;

public interface SubscriberInfoIndex {
    SubscriberInfo getSubscriberInfo(Class<?> subscriberClass);
}
