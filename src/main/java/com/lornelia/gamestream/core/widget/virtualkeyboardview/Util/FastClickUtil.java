/*
 * Flags a click within 500 ms of the last accepted one as too fast; one static timestamp serves
 * all callers.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

/**
 * @Description: 防止无意识快速点击
 */
public class FastClickUtil {

    private static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
