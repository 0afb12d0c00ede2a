/*
 * Extends the inherited hidden flags so that mode 3 also requests immersive hiding, and keeps the
 * shown flags and visibility handling unchanged.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.KITKAT)
class KitKatImmersive extends JellyBeanImmersive {
    KitKatImmersive(Activity activity, int mode, int options, FullScreenHelper.VisibilityListener listener) {
        super(activity, mode, options, listener);

    }

    @Override
    protected int getHiddenFlags() {
        // For mode 3, the parent classes already add HIDE_NAVIGATION, FULLSCREEN and the layout
        // flags.
        int hiddenFlags = super.getHiddenFlags();
        // Only mode 3 adds immersive behaviour. Bit 0x2 of options selects IMMERSIVE_STICKY
        // instead of IMMERSIVE.
        if (mode == 3) {
            // Options 3 has bit 0x2 set and gives STICKY, while options 1 gives IMMERSIVE.
            hiddenFlags |= (options & 2) != 0 ?
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        return hiddenFlags;
    }
}
