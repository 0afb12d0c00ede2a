/*
 * Keeps, for each event class, a list of subscriptions ordered by priority, built by reflection
 * from each registered object's @Subscribe methods. On post, the event goes to the lists of its
 * class, its superclasses and its interfaces. register scans and caches the methods, then adds
 * them under the bus lock. unregister removes them and marks each subscription inactive, so
 * deliveries already queued are dropped. Delivery either calls the method in place or queues it on
 * the main looper or on a cached thread pool, by thread mode. Sticky events, one per exact class,
 * are replayed to sticky methods when they register.
 */
package com.lornelia.base.util.eventbus.org.greenrobot;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own publish/subscribe bus: objects register, their {@link Subscribe} methods receive
 * every posted event whose class is their argument type or a subtype of it, on the thread their
 * {@link ThreadMode} names. Sticky events are kept per class and handed to later sticky subscribers.
 */
public class EventBus {

    private static final String TAG = "EventBus";
    /**
     * getDefault reads this once into a local; volatile makes the double-checked locking there
     * publish a fully built bus.
     */
    private static volatile EventBus defaultInstance;

    /**
     * Each list is kept in descending priority and changed only under the bus lock. Because it is
     * copy-on-write, post can take a reference under the lock and iterate it after the lock is
     * released, seeing the list as it was then.
     */
    private final Map<Class<?>, CopyOnWriteArrayList<Subscription>> subscriptionsByEventType = new HashMap<>();
    /**
     * Holds the event classes of each registered subscriber, one entry per subscribing method.
     * unregister walks it to find the lists to clean, and its keys serve as the set of registered
     * objects.
     */
    private final Map<Object, List<Class<?>>> typesBySubscriber = new HashMap<>();
    /**
     * Only the latest sticky event of each exact class is kept; postSticky overwrites the previous
     * one.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    /**
     * Both caches are filled on first use for each class and are never cleared.
     */
    private final Map<Class<?>, List<SubscriberMethod>> methodCache = new ConcurrentHashMap<>();
    private final Map<Class<?>, List<Class<?>>> eventTypesCache = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool adds threads as needed, so background and async deliveries may run at the same
     * time as each other.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    public static EventBus getDefault() {
        EventBus instance = defaultInstance;
        if (instance == null) {
            synchronized (EventBus.class) {
                instance = defaultInstance;
                if (instance == null) {
                    instance = defaultInstance = new EventBus();
                }
            }
        }
        return instance;
    }

    public EventBus() {
    }

    /**
     * Registers the subscriber's {@link Subscribe} methods.
     *
     * @throws IllegalArgumentException when the class has none, or when it is already registered
     */
    public void register(Object subscriber) {
        // The reflection runs before the lock is taken; a class with no subscriber methods throws
        // here, before any state changes.
        List<SubscriberMethod> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (this) {
            // Registering the same object twice throws instead of doubling its deliveries.
            if (typesBySubscriber.containsKey(subscriber)) {
                throw new IllegalArgumentException("Subscriber " + subscriber.getClass() + " already registered to event");
            }
            for (SubscriberMethod method : methods) {
                subscribe(subscriber, method);
            }
        }
    }

    private void subscribe(Object subscriber, SubscriberMethod subscriberMethod) {
        Class<?> eventType = subscriberMethod.eventType;
        Subscription newSubscription = new Subscription(subscriber, subscriberMethod);
        CopyOnWriteArrayList<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
        if (subscriptions == null) {
            subscriptions = new CopyOnWriteArrayList<>();
            subscriptionsByEventType.put(eventType, subscriptions);
        }
        // Inserts before the first subscription with a lower priority, so equal priorities keep
        // registration order: with priorities 5, 3, 3, a new 3 goes to index 3 and a new 4 goes to
        // index 1.
        int size = subscriptions.size();
        int index = size;
        for (int i = 0; i < size; i++) {
            if (subscriberMethod.priority > subscriptions.get(i).subscriberMethod.priority) {
                index = i;
                break;
            }
        }
        subscriptions.add(index, newSubscription);

        List<Class<?>> subscribedEvents = typesBySubscriber.get(subscriber);
        if (subscribedEvents == null) {
            subscribedEvents = new ArrayList<>();
            typesBySubscriber.put(subscriber, subscribedEvents);
        }
        subscribedEvents.add(eventType);

        // Every stored sticky event whose class is the method's type or a subtype of it is
        // delivered now, while register still holds the bus lock; the thread check picks the
        // delivery mode as a post would.
        if (subscriberMethod.sticky) {
            for (Map.Entry<Class<?>, Object> entry : stickyEvents.entrySet()) {
                if (eventType.isAssignableFrom(entry.getKey())) {
                    postToSubscription(newSubscription, entry.getValue(), Looper.getMainLooper() == Looper.myLooper());
                }
            }
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return typesBySubscriber.containsKey(subscriber);
    }

    /** Unregisters the subscriber; unknown subscribers are logged and ignored. */
    public synchronized void unregister(Object subscriber) {
        List<Class<?>> subscribedTypes = typesBySubscriber.get(subscriber);
        if (subscribedTypes == null) {
            Log.w(TAG, "Subscriber to unregister was not registered before: " + subscriber.getClass());
            return;
        }
        // Removing inside the loop is allowed because a copy-on-write iterator walks a snapshot;
        // clearing active also stops deliveries already handed to the main handler or the pool.
        for (Class<?> eventType : subscribedTypes) {
            List<Subscription> subscriptions = subscriptionsByEventType.get(eventType);
            if (subscriptions != null) {
                for (Subscription subscription : subscriptions) {
                    if (subscription.subscriber == subscriber) {
                        subscription.active = false;
                        subscriptions.remove(subscription);
                    }
                }
            }
        }
        typesBySubscriber.remove(subscriber);
    }

    /** Delivers the event to every subscriber of its class and its supertypes. */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        List<Class<?>> eventTypes = lookupAllEventTypes(event.getClass());
        boolean found = false;
        for (Class<?> type : eventTypes) {
            CopyOnWriteArrayList<Subscription> subscriptions;
            // Only the lookup is locked; the loop runs on the list as it was at this moment, so a
            // subscriber added meanwhile does not get this event.
            synchronized (this) {
                subscriptions = subscriptionsByEventType.get(type);
            }
            if (subscriptions != null && !subscriptions.isEmpty()) {
                found = true;
                for (Subscription subscription : subscriptions) {
                    postToSubscription(subscription, event, isMainThread);
                }
            }
        }
        if (!found) {
            Log.d(TAG, "No subscribers registered for event " + event.getClass());
        }
    }

    /** Keeps the event as the sticky one of its class, then posts it. */
    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        // Looks up by exact class and returns null when none is stored; a stored subclass event is
        // not found under its superclass.
        return eventType.cast(stickyEvents.get(eventType));
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        return eventType.cast(stickyEvents.remove(eventType));
    }

    public boolean removeStickyEvent(Object event) {
        Class<?> eventType = event.getClass();
        Object existing = stickyEvents.get(eventType);
        // Removes only when the stored event equals the given one, so a newer sticky event of the
        // same class stays.
        if (event.equals(existing)) {
            stickyEvents.remove(eventType);
            return true;
        }
        return false;
    }

    public void removeAllStickyEvents() {
        stickyEvents.clear();
    }

    public boolean hasSubscriberForEvent(Class<?> eventClass) {
        for (Class<?> type : lookupAllEventTypes(eventClass)) {
            synchronized (this) {
                List<Subscription> subscriptions = subscriptionsByEventType.get(type);
                if (subscriptions != null && !subscriptions.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void postToSubscription(final Subscription subscription, final Object event, boolean isMainThread) {
        // MAIN runs in place on the main thread and is queued otherwise. MAIN_ORDERED is queued
        // even from the main thread, so post returns before it runs. BACKGROUND runs in place off
        // the main thread and on the pool when posted from it. ASYNC always uses the pool. POSTING
        // and any other mode run in place.
        switch (subscription.subscriberMethod.threadMode) {
            case MAIN:
                if (isMainThread) {
                    invokeSubscriber(subscription, event);
                } else {
                    enqueueMain(subscription, event);
                }
                break;
            case MAIN_ORDERED:
                enqueueMain(subscription, event);
                break;
            case BACKGROUND:
                if (isMainThread) {
                    enqueueBackground(subscription, event);
                } else {
                    invokeSubscriber(subscription, event);
                }
                break;
            case ASYNC:
                enqueueBackground(subscription, event);
                break;
            case POSTING:
            default:
                invokeSubscriber(subscription, event);
                break;
        }
    }

    private void enqueueMain(Subscription subscription, Object event) {
        mainPoster.enqueue(subscription, event);
    }

    private void enqueueBackground(Subscription subscription, Object event) {
        backgroundPoster.enqueue(subscription, event);
    }

    /** Runs each delivery on the main thread. */
    private final Poster mainPoster = new Poster() {
        @Override
        public void enqueue(final Subscription subscription, final Object event) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A subscription unregistered between queueing and running is skipped.
                    if (subscription.active) {
                        invokeSubscriber(subscription, event);
                    }
                }
            });
        }
    };

    /** Runs each delivery on a pooled thread. */
    private final Poster backgroundPoster = new Poster() {
        @Override
        public void enqueue(final Subscription subscription, final Object event) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    if (subscription.active) {
                        invokeSubscriber(subscription, event);
                    }
                }
            });
        }
    };

    /**
     * An exception thrown by the subscriber method is logged with its cause and not passed on, so
     * the remaining subscribers in post's loop still get the event; an access failure is rethrown
     * as IllegalStateException.
     */
    private void invokeSubscriber(Subscription subscription, Object event) {
        try {
            subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscription.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }

    private List<Class<?>> lookupAllEventTypes(Class<?> eventClass) {
        List<Class<?>> eventTypes = eventTypesCache.get(eventClass);
        if (eventTypes == null) {
            eventTypes = new ArrayList<>();
            Class<?> clazz = eventClass;
            while (clazz != null) {
                eventTypes.add(clazz);
                addInterfaces(eventTypes, clazz.getInterfaces());
                clazz = clazz.getSuperclass();
            }
            eventTypesCache.put(eventClass, eventTypes);
        }
        return eventTypes;
    }

    private static void addInterfaces(List<Class<?>> eventTypes, Class<?>[] interfaces) {
        for (Class<?> interfaceClass : interfaces) {
            if (!eventTypes.contains(interfaceClass)) {
                eventTypes.add(interfaceClass);
                addInterfaces(eventTypes, interfaceClass.getInterfaces());
            }
        }
    }

    private List<SubscriberMethod> findSubscriberMethods(Class<?> subscriberClass) {
        List<SubscriberMethod> cached = methodCache.get(subscriberClass);
        if (cached != null) {
            return cached;
        }
        List<SubscriberMethod> methods = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        Class<?> clazz = subscriberClass;
        while (clazz != null) {
            String name = clazz.getName();
            // The scan stops at the first platform class, so neither it nor its superclasses are
            // searched for subscriber methods.
            if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                    || name.startsWith("androidx.")) {
                break;
            }
            Method[] declared;
            try {
                // If reading the declared methods throws, the public methods are used, inherited
                // ones included; the name>type key then keeps the superclass pass from adding them
                // again.
                declared = clazz.getDeclaredMethods();
            } catch (Throwable th) {
                declared = clazz.getMethods();
            }
            for (Method method : declared) {
                int modifiers = method.getModifiers();
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                // Methods that lack the annotation, or that are non-public, abstract or static,
                // are skipped without error; only a wrong parameter count throws.
                if (subscribe == null || (modifiers & Modifier.PUBLIC) == 0
                        || (modifiers & (Modifier.ABSTRACT | Modifier.STATIC)) != 0) {
                    continue;
                }
                Class<?>[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length != 1) {
                    throw new IllegalArgumentException("@Subscribe method " + name + "." + method.getName()
                            + " must have exactly 1 parameter but has " + parameterTypes.length);
                }
                String key = method.getName() + ">" + parameterTypes[0].getName();
                if (seen.contains(key)) {
                    continue; // overridden in a subclass, which was seen first
                }
                seen.add(key);
                methods.add(new SubscriberMethod(method, parameterTypes[0], subscribe.threadMode(),
                        subscribe.priority(), subscribe.sticky()));
            }
            clazz = clazz.getSuperclass();
        }
        // Nothing is cached for a class without subscriber methods, so each register call scans it
        // again before throwing.
        if (methods.isEmpty()) {
            throw new IllegalArgumentException("Subscriber " + subscriberClass
                    + " and its super classes have no public methods with the @Subscribe annotation");
        }
        methodCache.put(subscriberClass, methods);
        return methods;
    }
}
