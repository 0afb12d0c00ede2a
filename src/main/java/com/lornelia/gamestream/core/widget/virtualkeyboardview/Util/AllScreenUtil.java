/*
 * Measures the display's real pixel size, which includes the system bars, and calls the device
 * full-screen when its long side divided by its short side reaches a fixed ratio. A null context
 * or a missing window manager gives false.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Tells a full-screen (tall, 18.5:9 and up) device from a classic 16:9 one by its real screen size.
 */
public class AllScreenUtil {

    /**
     * For example, 2160x1080 gives 2.0 and counts as full-screen, while 1920x1080 gives about 1.78
     * and does not.
     */
    private static final float ALL_SCREEN_RATIO = 1.97f;

    public static boolean isAllScreenDevice(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Taking the max and min gives the same answer in portrait and landscape.
        float longSide = Math.max(point.x, point.y);
        float shortSide = Math.min(point.x, point.y);
        // A zero short side returns false; without this guard the float division would give
        // Infinity and report true.
        return shortSide > 0 && longSide / shortSide >= ALL_SCREEN_RATIO;
    }
}
