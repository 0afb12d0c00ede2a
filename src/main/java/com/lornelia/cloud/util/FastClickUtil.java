/*
 * Throttles repeated actions with three separate timestamps for clicks (200 ms), refreshes (3000
 * ms) and network changes (3000 ms). A call returns true inside the window; only a call that
 * returns false updates the timestamp. For clicks at 0, 150 and 250 ms, the calls return false,
 * true and false, because the window is measured from the last accepted click. isFastDoubleClick
 * and isThrottled share the click timestamp with isFastClick.
 */
package com.lornelia.cloud.util;

/**
 * 连续点击或刷新判断
 */
public class FastClickUtil {
    private static long lastClickTime;
    private static long lastRefreshTime;
    private static long lastChangeNetTime;

    /**
     * 点击判断
     *
     * @return 距上次点击不足200ms时为true
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** As {@link #isFastClick()}. */
    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    /** As {@link #isFastClick()}. */
    public static boolean isThrottled() {
        return isFastClick();
    }

    /**
     * 刷新判断
     *
     * @return 距上次刷新不足3000ms时为true
     */
    public static boolean isFastRefresh() {
        long time = System.currentTimeMillis();
        if (time - lastRefreshTime < 3000) {
            return true;
        }
        lastRefreshTime = time;
        return false;
    }

    /**
     * 网络切换判断
     *
     * @return 距上次切换不足3000ms时为true
     */
    public static boolean isFastNetChanged() {
        long time = System.currentTimeMillis();
        if (time - lastChangeNetTime < 3000) {
            return true;
        }
        lastChangeNetTime = time;
        return false;
    }
}
