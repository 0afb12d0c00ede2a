/*
 * Base RxJava observer that holds its upstream subscription and a list of extra disposables, and
 * releases them together only once. onSubscribe accepts only the first upstream and then calls
 * onStart. dispose releases the upstream, then the added resources, then calls onDispose, and only
 * the first successful dispose does so.
 */
package com.lanvivia.voicemodel.component;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class NoLeakSubscriber<T> implements Observer<T>, Disposable {

    private final AtomicReference<Disposable> upstream = new AtomicReference<>();
    /**
     * Extra subscriptions tied to this observer's lifetime; they are disposed together with the
     * upstream.
     */
    private final ListCompositeDisposable resources = new ListCompositeDisposable();

    /**
     * 添加解绑的 rx 对象
     */
    public final void add(@NonNull Disposable resource) {
        ObjectHelper.requireNonNull(resource, "resource is null");
        resources.add(resource);
    }

    @Override
    public final void dispose() {
        // DisposableHelper.dispose returns true only for the call that actually disposes, so
        // resources and onDispose run once even if dispose is called repeatedly.
        if (DisposableHelper.dispose(upstream)) {
            resources.dispose();
            onDispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(Disposable s) {
        // setOnce rejects and reports a second upstream, so onStart runs at most once.
        if (EndConsumerHelper.setOnce(upstream, s, getClass())) {
            onStart();
        }
    }

    /**
     * 注册时
     */
    protected void onStart() {

    }

    /**
     * 销毁时
     */
    protected void onDispose() {

    }
}
