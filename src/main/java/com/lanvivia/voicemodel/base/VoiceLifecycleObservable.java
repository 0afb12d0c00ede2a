/*
 * Base observer that adds itself to an owner's lifecycle when constructed and, on ON_DESTROY,
 * removes itself and then calls onDestroyCleanup.
 */
package com.lanvivia.voicemodel.base;

import android.annotation.SuppressLint;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

@SuppressLint("RestrictedApi")
public abstract class VoiceLifecycleObservable implements GenericLifecycleObserver {

    public VoiceLifecycleObservable(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Removed before cleanup runs, so this observer gets no further lifecycle events.
            source.getLifecycle().removeObserver(this);
            onDestroyCleanup();
        }
    }

    protected void onDestroyCleanup() {

    }
}
