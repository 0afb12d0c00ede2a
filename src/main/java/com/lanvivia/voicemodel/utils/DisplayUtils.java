/*
 * Window helpers for activities. One tints the status bar from a colour resource and picks dark or
 * light icons by the colour's brightness. The other switches between sticky immersive full screen
 * and showing the system bars again.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class DisplayUtils {

    /**
     * Status bar in the given colour; light colours get dark icons.
     */
    public static void setStatusBar(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        if (window == null) return;
        int color = ContextCompat.getColor(activity, colorRes);
        // The translucent flag has to be cleared and the bar-background flag set, or
        // setStatusBarColor has no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-status icon flag exists only from API 23, so earlier versions get the colour
        // but keep their default icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Starts from the current flags so that only the light-status bit changes.
            int flags = decor.getSystemUiVisibility();
            // A fully transparent colour counts as dark whatever its RGB, so the icons stay light
            // over it.
            boolean light = Color.alpha(color) != 0 && isLight(color);
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    private static boolean isLight(int color) {
        // Weighted brightness from 0 to 1. White gives 1.0 and so dark icons, while pure red gives
        // 0.299 and keeps light icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }

    /**
     * visible false hides the status and navigation bars (immersive, e.g. landscape live);
     * true shows them again.
     */
    public static void setSystemUIVisible(Activity activity, boolean visible) {
        if (activity == null || activity.getWindow() == null) return;
        View decor = activity.getWindow().getDecorView();
        if (visible) {
            // The bars are shown again, but content stays laid out under the status bar as in the
            // hidden state, so it does not shift.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // In sticky immersive mode a swipe reveals the bars for a moment, and they then hide
            // again on their own.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
