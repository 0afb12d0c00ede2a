package com.lornelia.gamestream.core.utils;

import android.os.SystemClock;

public class TimeHelper {
    /**
     * Milliseconds since boot; unaffected by changes of the wall clock.
     */
    public static long getMonotonicMillis() {
        return SystemClock.elapsedRealtime();
    }
}
