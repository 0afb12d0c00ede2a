/*
 * Reports the navigation bar's height from the platform dimension, and whether the bar takes space
 * in the top activity's window. checkNavigationBarShow does this by comparing the visible frame's
 * bottom with the real display height from ScreenUtil.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;

public class NavigationUtils {

    public static int getNavigationHeight() {
        Resources res = App.get().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether the navigation bar takes space in the current activity's window.
     */
    public static boolean checkNavigationBarShow() {
        Activity activity = ActivityMgr.INST.getLastActivity();
        if (activity == null || activity.getWindow() == null) return false;
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        int realHeight = ScreenUtil.getRealHeight(activity);
        int navHeight = getNavigationHeight();
        // Example: real height 2340, frame bottom 2214 and bar 126 give 126 >= 126, so true. A
        // missing dimension (0) gives false.
        return navHeight > 0 && realHeight - rect.bottom >= navHeight;
    }
}
