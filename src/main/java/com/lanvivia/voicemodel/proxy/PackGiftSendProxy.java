package com.lanvivia.voicemodel.proxy;

import android.annotation.SuppressLint;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

import com.lanvivia.voicemodel.callback.IPackGift;
import com.lanvivia.voicemodel.model.PackGiftDomain;

import k.a.u0.b_2;

/**
 * 背包礼物送出
 */

@SuppressLint("RestrictedApi")
public class PackGiftSendProxy implements IPackGift, GenericLifecycleObserver {

    protected b_2 disposables;

    public PackGiftSendProxy() {
        disposables = new b_2();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().b(this);
            if (disposables != null) {
                disposables.a();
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
