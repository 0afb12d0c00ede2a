package com.lanvivia.voicemodel.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 使用的是 RxJava 的 Subject 来实现 EventBus
 */

public class RxBus {

    private final Subject<Object> bus;
    /**
     * Holds at most one sticky event per exact runtime class; a later event of the same class
     * replaces the earlier one.
     */
    private final Map<Class<?>, Object> mStickyEventMap;


    /**
     * The holder class is loaded on first use of getDefault, which creates the single instance
     * lazily and once.
     */
    private static class RxBusHolder {
        private final static RxBus sInstance = new RxBus();
    }

    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    private RxBus() {
        mStickyEventMap = new ConcurrentHashMap<>();
        bus = PublishSubject.create().toSerialized();
    }

    /**
     * 获取指定类型的粘性事件
     *
     * @param type 事件类型
     * @param <T>  事件类型
     * @return 粘性事件, 没有则为 null
     */
    public <T> T getStickyEvent(Class<T> type) {
        synchronized (mStickyEventMap) {
            // Lookup uses the exact class, so asking for a parent type does not find a stored
            // subclass event. Returns null when nothing is stored.
            return type.cast(mStickyEventMap.get(type));
        }
    }

    /**
     * 事件发送(无粘性), 只会收到该事件之后的事件
     *
     * @param event 事件
     */
    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * 事件发送(有粘性), 如果之前没有注册不仅会收到当前事件, 还能收到之前的最后一个事件.
     *
     * @param event 事件
     */
    public void postSticky(Object event) {
        synchronized (mStickyEventMap) {
            // Stored under event.getClass(), so a null event throws here before anything is
            // posted.
            mStickyEventMap.put(event.getClass(), event);
        }
        post(event);
    }

    /**
     * 清空事件 (粘性事件)
     */
    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }

    /**
     * 移除事件 (粘性事件)
     *
     * @param eventType 事件类型
     * @param <T>       事件类型
     * @return 被移除的事件
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            // Returns null when no event of that type was stored.
            return eventType.cast(mStickyEventMap.remove(eventType));
        }
    }

    /**
     * 订阅指定类型的事件通知
     *
     * @param eventType 事件类型
     * @param onNext    rxJava订阅
     * @param <T>       事件类型
     * @return 订阅
     */
    public <T> Disposable toDefaultObservable(Class<T> eventType, Consumer<T> onNext) {
        // Unlike toObservable, this applies RxUtil.rxSchedulerHelper before subscribing.
        return bus.ofType(eventType).compose(RxUtil.rxSchedulerHelper()).subscribe(onNext);
    }

    /**
     * 根据类型返回一个只读的被观察者, 用于接收事件通知
     *
     * @param eventType 事件类型
     * @param <T>       事件类型
     * @return 只读的被观察者read only observer
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public <T> Disposable toObservableSticky(Class<T> eventType, Consumer<T> onNext) {
        synchronized (mStickyEventMap) {
            // A stored event of this type is merged in, so a late subscriber also receives the
            // last sticky event.
            Object event = mStickyEventMap.get(eventType);
            Observable observable = bus.ofType(eventType);
            if (event != null) {
                observable = observable.mergeWith(Observable.just(eventType.cast(event)));
            }
            return observable.compose(RxUtil.rxSchedulerHelper()).subscribe(onNext);
        }
    }
}
