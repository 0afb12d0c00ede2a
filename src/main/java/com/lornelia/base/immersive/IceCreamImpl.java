/*
 * Adds the navigation bar from level 2 on: hiding then also removes it, and that flag becomes the
 * one watched.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

import static android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH;

@TargetApi(ICE_CREAM_SANDWICH)
class IceCreamImpl extends HoneycombImpl {
    IceCreamImpl(Activity activity, int level, int flags, ImmersiveHelper.OnImmersiveChangeListener
            listener) {
        super(activity, level, flags, listener);
    }

    @Override
    protected int getShowFlags() {
        return View.SYSTEM_UI_FLAG_VISIBLE;
    }

    @Override
    protected int getListenFlags() {
        // from level 2 on, the hidden navigation bar tells whether the UI is hidden
        return level < 2 ? View.SYSTEM_UI_FLAG_LOW_PROFILE :
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    @Override
    protected int getHideFlags() {
        // At level 2 this gives LOW_PROFILE|HIDE_NAVIGATION; the system clears HIDE_NAVIGATION on
        // user touch, so the callback then reports the UI as shown.
        return level >= 2 ? (View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) :
                View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
