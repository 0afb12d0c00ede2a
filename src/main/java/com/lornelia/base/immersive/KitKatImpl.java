/*
 * Adds immersive mode on top of the Jelly Bean hide flags when level is 3; lower levels behave as
 * on Jelly Bean.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.View;

import static android.os.Build.VERSION_CODES.KITKAT;

@TargetApi(KITKAT)
class KitKatImpl extends JellyBeanImpl {
    KitKatImpl(Activity activity, int level, int flags, ImmersiveHelper.OnImmersiveChangeListener
            listener) {
        super(activity, level, flags, listener);
    }

    @Override
    protected int getHideFlags() {
        final int hideFlags = super.getHideFlags();
        // Example: level 3 with flags 3 returns the parent flags plus IMMERSIVE_STICKY; with flags
        // 1 it returns them plus IMMERSIVE.
        if (3 == level) {
            // flag bit 2 selects sticky immersive mode
            if (0 != (flags & 2)) {
                return hideFlags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            return hideFlags | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return hideFlags;
    }
}
