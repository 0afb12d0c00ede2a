/*
 * On SDK 14 and above, mode 2 or higher also hides the navigation bar. In that case visibility is
 * judged by the navigation bit alone: for example, mode 2 hides with HIDE_NAVIGATION plus
 * LOW_PROFILE and treats a report containing HIDE_NAVIGATION as hidden. Below mode 2 the flags are
 * the same as in the base class.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class IceCreamImmersive extends HoneycombImmersive {
    IceCreamImmersive(final Activity activity, int mode, int options, FullScreenHelper.VisibilityListener listener) {
        super(activity, mode, options, listener);
    }

    @Override
    protected int getShownFlags() {
        return 0;
    }

    @Override
    protected int getHiddenFlags() {
        return this.mode >= 2
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE
                : View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    @Override
    protected int getVisibleFlag() {
        return this.mode >= 2
                ? View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }


}
