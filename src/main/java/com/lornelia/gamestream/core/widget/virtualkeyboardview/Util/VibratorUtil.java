/*
 * Singleton that vibrates the device: keyVibrator gives a 30 ms pulse only while the static
 * VKEY_ENABLE_VIBRATOR flag is set, and vibrator pulses for any positive duration, ignoring null
 * contexts.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {

    public static boolean VKEY_ENABLE_VIBRATOR = false;

    private static volatile VibratorUtil INSTANCE = null;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static VibratorUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (VibratorUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VibratorUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 震动
     */
    public void keyVibrator(Context context) {
        if (context == null) return;
        if (VKEY_ENABLE_VIBRATOR) vibrator(context, 30);
    }

    /**
     * 震动
     *
     * @param milliseconds 毫秒
     */
    public void vibrator(Context context, long milliseconds) {
        if (context == null || milliseconds <= 0) return;
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
}
