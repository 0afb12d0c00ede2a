/*
 * Lifecycle observer that implements the pack-gift sending callbacks as empty methods and holds a
 * CompositeDisposable for subscriptions. When its owner reaches ON_DESTROY, it unregisters itself
 * and disposes everything collected.
 */
package com.lanvivia.voicemodel.proxy;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lanvivia.voicemodel.callback.IPackGift;
import com.lanvivia.voicemodel.model.PackGiftDomain;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 背包礼物送出
 */

@SuppressLint("RestrictedApi")
public class PackGiftSendProxy implements IPackGift, GenericLifecycleObserver {

    /**
     * Protected so subclasses can add their own subscriptions and have them cancelled along with
     * the owner.
     */
    protected CompositeDisposable disposables;

    public PackGiftSendProxy() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Unregistering first means no later lifecycle events reach this instance once it has
            // been torn down.
            source.getLifecycle().removeObserver(this);
            if (disposables != null) {
                disposables.dispose();
            }
        }
    }

    @Override
    public void send() {

    }

    @Override
    public void sendMore() {

    }

    public void onGiftSelected(PackGiftDomain.GiftInfo bean) {

    }

    @Override
    public void packSend(PackGiftDomain.GiftInfo bean) {

    }
}
