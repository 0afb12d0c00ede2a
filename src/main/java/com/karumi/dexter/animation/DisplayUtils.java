package com.karumi.dexter.animation;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen measures used to size the permission dialog.
 */
public class DisplayUtils {

    /**
     * The screen size in pixels (x = width, y = height).
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
