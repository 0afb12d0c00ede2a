package com.lornelia.cloud.components;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.EndConsumerHelper;

/**
 * Disposing this also disposes its upstream and every resource added through addDisposable.
 */
public abstract class ResourceObserver<T> implements Observer<T>, Disposable {

    /**
     * 退订和销毁所有
     */
    private final AtomicReference<Disposable> upstream;

    /**
     * 退订容器, {@link Disposable} 的容器
     * 提供了原子操作
     */
    private final ListCompositeDisposable compositeDisposable;

    public ResourceObserver() {
        this.upstream = new AtomicReference<>();
        this.compositeDisposable = new ListCompositeDisposable();
    }

    /**
     * 添加退订
     * @param resource an {@link Disposable} 可实现退订
     */
    public final void addDisposable(@NonNull Disposable resource){
        ObjectHelper.requireNonNull(resource, "resource is null");
        this.compositeDisposable.add(resource);
    }

    /**
     * Called once the single upstream {@link Disposable} is set via {@code onSubscribe}.
     */
    protected void onStart() {
    }

    @Override
    public final void dispose() {
        // True only for the first dispose, even before subscription, so resources and onDispose
        // are released once.
        if (DisposableHelper.dispose(upstream)) {
            compositeDisposable.dispose();
            onDispose();
        }
    }

    /**
     * @return is disposed or not
     */
    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Only the first onSubscribe runs onStart. A later one, or one arriving after dispose, has
        // its disposable disposed instead.
        if (EndConsumerHelper.setOnce(upstream, d, getClass())) {
            onStart();
        }
    }

    /**
     * Called when the Observer was disposed.
     */
    protected void onDispose() {
    }

}
