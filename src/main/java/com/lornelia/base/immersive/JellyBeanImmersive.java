/*
 * On SDK 16 and above, mode 1 or higher adds the stable and fullscreen layout flags to both
 * states, so content is laid out the same way whether the bars show or not. The hidden state adds
 * SYSTEM_UI_FLAG_FULLSCREEN for the status bar, and mode 2 adds LAYOUT_HIDE_NAVIGATION as well.
 * For example, mode 2 hides with HIDE_NAVIGATION, LOW_PROFILE, LAYOUT_STABLE, LAYOUT_FULLSCREEN,
 * FULLSCREEN and LAYOUT_HIDE_NAVIGATION. Unlike the base class, showUi and hideUi leave the window
 * fullscreen flag alone and change the action bar only in mode 0.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class JellyBeanImmersive extends IceCreamImmersive {
    JellyBeanImmersive(Activity activity, int mode, int options, FullScreenHelper.VisibilityListener listener) {
        super(activity, mode, options, listener);
    }

    @Override
    protected int getShownFlags() {
        int flags = super.getShownFlags();
        if (mode >= 1) {
            flags |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (mode >= 2) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flags;
    }

    @Override
    protected int getHiddenFlags() {
        int flags = super.getHiddenFlags();
        if (mode >= 1) {
            flags |= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (mode >= 2) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flags;
    }

    @Override
    protected void showUi() {
        // In mode 1 or higher the action bar is left as it is, and only the visible flag and
        // listener are updated.
        if (mode == 0) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
        }
        setVisible(true);
    }

    @Override
    protected void hideUi() {
        if (mode == 0) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
        setVisible(false);
    }
}
