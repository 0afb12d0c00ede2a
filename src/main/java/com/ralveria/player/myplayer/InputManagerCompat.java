package com.ralveria.player.myplayer;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Hides the difference between the platform InputManager from API 16 and the polling fallback used
 * before it.
 */
public interface InputManagerCompat {

    static interface DeviceListener {
        /**
         * Called when an input device has been added.
         */
        void onDeviceAdded(int deviceId);

        /**
         * Called when an input device has been removed.
         */
        void onDeviceRemoved(int deviceId);

        /**
         * Called when an input device has changed.
         */
        void onDeviceChanged(int deviceId);
    }

    /**
     * API 16 and later get the platform-backed version. Older releases get LegacyInputManager,
     * which has to poll to notice removals.
     */
    class Factory {
        public static InputManagerCompat create(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                return new InputManagerCompatV16(context);
            } else {

                return new LegacyInputManager();
            }
        }
    }

    int[] getDeviceIds();
    InputDevice getInputDevice(int deviceId);

    void registerListener(DeviceListener listener, Handler handler);
    void unregisterListener(DeviceListener listener);

    /**
     * Only LegacyInputManager does work in these three methods. InputManagerCompatV16 leaves them
     * empty.
     */
    void startPolling();
    void stopPolling();
    void onMotionEvent(MotionEvent event);

}
