package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util

import android.content.Context

/**
 * Key-press vibration of the virtual keys, on only while the user's vibrate setting is on.
 */
object HapticHelper {

    @JvmStatic
    var vibrateEnabled: Boolean = false

    var isVibrateEnabled: Boolean
        @JvmName("getIsVibrateEnabled")
        get() = vibrateEnabled
        @JvmName("setIsVibrateEnabled")
        set(value) {
            vibrateEnabled = value
        }

    @JvmStatic
    fun getInstance(): HapticHelper = this

    /**
     * A short vibration for a key press; nothing while vibration is off.
     */
    fun vibrate(context: Context?) {
        if (context == null || !vibrateEnabled) return
        VibratorUtil.getInstance().vibrator(context, 30)
    }
}
