/*
 * Binds a BaseVoiceActivity's rl_root and mGiftContainerView to views found by id under a source
 * view, which is the window's decor view when none is given. Binding fails if either view is
 * missing or has the wrong type. unbind clears both fields and can run only once.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.giftcontainer.GiftContainerView;

public class BaseVoiceActivity_ViewBinding implements Unbinder {
    private BaseVoiceActivity target;

    @UiThread
    public BaseVoiceActivity_ViewBinding(BaseVoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseVoiceActivity_ViewBinding(BaseVoiceActivity target, View source) {
        this.target = target;

        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.mGiftContainerView = Utils.findRequiredViewAsType(source, R.id.gift_container, "field 'mGiftContainerView'", GiftContainerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseVoiceActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_root = null;
        target.mGiftContainerView = null;
    }
}
