package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.view.View;
import android.widget.ImageView;

/**
 * Stops the animations of guide views when their page closes and lets go of their images.
 */
public class AnimationViewHelper {

    public static void release(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        view.setAnimation(null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
    }
}
