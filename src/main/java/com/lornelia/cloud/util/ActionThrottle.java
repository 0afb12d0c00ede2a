/*
 * Debounces user actions with three separate static timestamps. Each check compares the clock to
 * its own last accepted time and either reports a repeat or stores the new time.
 */
package com.lornelia.cloud.util;

public class ActionThrottle {


    private static long lastRapidClickTime;
    private static long lastActionTime;
    private static long lastRequestTime;

    /**
     * 快速点击判断
     */
    public static boolean isRapidClick() {
        boolean isRapidClick = false;
        long now = System.currentTimeMillis();
        // A blocked call keeps the old timestamp, so the window counts from the last accepted
        // call. For example, calls at t, t+900 and t+1100 ms return false, true, false.
        if(now - lastRapidClickTime < 1000) isRapidClick = true;
        else lastRapidClickTime = now;
        return isRapidClick;
    }

    /**
     *  重复点击判断
     */
    public static boolean isRepeatAction() {
        boolean isRepeatClick = false;
        long now = System.currentTimeMillis();
        if(now - lastActionTime < 3000) isRepeatClick = true;
        else lastActionTime = now;
        return isRepeatClick;
    }

    /**
     *  重复请求判断
     */
    public static boolean isRepeatRequest() {
        boolean isRepeatRequest = false;
        long now = System.currentTimeMillis();
        if(now - lastRequestTime < 3000) isRepeatRequest = true;
        else lastRequestTime = now;
        return isRepeatRequest;
    }
}
