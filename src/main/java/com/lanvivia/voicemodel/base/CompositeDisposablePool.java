/*
 * Collects Rx subscriptions for a LifecycleOwner and disposes of them all when the owner reaches
 * ON_DESTROY. Other classes can be handed the pool and add subscriptions to it without tracking
 * the lifecycle themselves.
 */
package com.lanvivia.voicemodel.base;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 管理一个CompositeDisposable，在宿主生命周期ON_DESTROY时释放其中的订阅
 * CompositeDisposablePool 用于传递给其他类，方便其他类执行订阅
 */
@SuppressLint("RestrictedApi")
public class CompositeDisposablePool implements GenericLifecycleObserver {

    private final CompositeDisposable disposables;

    public CompositeDisposablePool(LifecycleOwner lifecycleOwner) {
        disposables = new CompositeDisposable();
        // Registration happens in the constructor, so creating the pool is enough and no separate
        // start call is needed.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public static CompositeDisposablePool create(LifecycleOwner lifecycleOwner) {
        return new CompositeDisposablePool(lifecycleOwner);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The observer is removed before disposing; once disposed, the CompositeDisposable
            // immediately disposes anything later passed to addDisposable instead of holding it.
            source.getLifecycle().removeObserver(this);
            disposables.dispose();
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

}
