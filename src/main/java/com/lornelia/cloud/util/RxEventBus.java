/*
 * An application-wide event bus built on one serialized PublishSubject. post pushes any object,
 * and subscribers filter by class with ofType, then receive on the schedulers set by
 * RxResponseUtil.schedulerTransformer. postSticky also keeps the latest event of each exact class
 * in a map, so subscribeSticky can replay it to a subscriber that arrives late. A plain post never
 * touches that map.
 */
package com.lornelia.cloud.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxEventBus {
	private RxEventBus() {
	}

	/**
	 * toSerialized lets post be called from several threads without overlapping onNext calls
	 * reaching subscribers.
	 */
	private final Subject<Object> subject = PublishSubject.create().toSerialized();

	/**
	 * The holder class is initialised on the first getInstance call, and JVM class initialisation
	 * runs that only once, which creates the single instance lazily.
	 */
	private static class SingletonHolder {
		private static final RxEventBus INSTANCE = new RxEventBus();
	}

	public static RxEventBus getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private final Map<Class<?>, Object> stickyCache = new ConcurrentHashMap<>();

	public void post(Object event) {
		subject.onNext(event);
	}

	public <T> Observable<T> toObservable(final Class<T> eventType) {
		return subject.ofType(eventType);
	}

	/**
	 * Returns null when no event of exactly that class is stored; unlike removeSticky, it leaves
	 * the entry in place.
	 */
	public <T> T getSticky(Class<T> cls) {
		synchronized (stickyCache) {
			return cls.cast(stickyCache.get(cls));
		}
	}

	public void postSticky(Object event) {
		synchronized (stickyCache) {
			// Keyed by the event's runtime class, so a newer sticky event of the same class
			// replaces the older one. A lookup by a supertype or interface finds nothing.
			stickyCache.put(event.getClass(), event);
		}
		post(event);
	}

	public void clearStickyCache() {
		synchronized (stickyCache) {
			stickyCache.clear();
		}
	}

	/**
	 * The cache is read under the same lock that postSticky and removeSticky use. A cached event
	 * is merged with the live stream, so the subscriber receives it as well as later posts of that
	 * type.
	 */
	public <T> Disposable subscribeSticky(Class<T> eventType, Consumer<T> consumer) {
		synchronized (stickyCache) {
			Observable<T> bus = subject.ofType(eventType);
			final Object stckyEvent = stickyCache.get(eventType);
			if (stckyEvent != null) {
				return bus.mergeWith(Observable.just(eventType.cast(stckyEvent)))
						.compose(RxResponseUtil.schedulerTransformer())
						.subscribe(consumer);
			} else {
				return bus.compose(RxResponseUtil.schedulerTransformer()).subscribe(consumer);
			}
		}
	}

	public <T> Disposable subscribe(Class<T> eventType, Consumer<T> consumer) {
		return subject.ofType(eventType).compose(RxResponseUtil.schedulerTransformer())
				.subscribe(consumer);
	}

	/** The same subscription as subscribe. */
	public <T> Disposable subscribe2(Class<T> eventType, Consumer<T> consumer) {
		return subscribe(eventType, consumer);
	}

	public <T> T removeSticky(Class<T> cls) {
		synchronized (stickyCache) {
			return cls.cast(stickyCache.remove(cls));
		}
	}

}
