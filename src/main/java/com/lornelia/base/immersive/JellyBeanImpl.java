/*
 * Jelly Bean strategy that, from level 1, lays content out behind the status bar in both states
 * (and behind the navigation bar from level 2). Hiding adds the fullscreen flag, so bars are
 * hidden by system flags instead of window flags.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

import static android.os.Build.VERSION_CODES.JELLY_BEAN;

@TargetApi(JELLY_BEAN)
class JellyBeanImpl extends IceCreamImpl {
    JellyBeanImpl(Activity activity, int level, int flags, ImmersiveHelper.OnImmersiveChangeListener
            listener) {
        super(activity, level, flags, listener);
    }

    @Override
    protected int getShowFlags() {
        int flags = super.getShowFlags();
        // Example at level 2: show gives LAYOUT_STABLE|LAYOUT_FULLSCREEN|LAYOUT_HIDE_NAVIGATION,
        // the same layout flags hide uses, so content keeps its place when the bars come back.
        if (level >= 1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (level >= 2) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flags;
    }

    @Override
    protected int getHideFlags() {
        int flags = super.getHideFlags();
        if (level >= 1) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            if (level >= 2) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
        }
        return flags;
    }

    @Override
    protected void showSystemUi() {
        // Unlike the parent, this never touches window FLAG_FULLSCREEN, and it changes the action
        // bar only at level 0.
        if (0 == level) {
            final ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                actionBar.show();
            }
        }
        setVisible(true);
    }

    @Override
    protected void hideSystemUi() {
        if (0 == level) {
            final ActionBar actionBar = activity.getActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
        }
        setVisible(false);
    }
}
