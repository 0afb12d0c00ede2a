/*
 * Static helpers that return the device model name with spaces removed and a new audio renderer.
 */
package com.lornelia.games.binding;

import android.os.Build;

import com.lornelia.games.binding.audio.AndroidAudioRenderer;

public class PlatformBinding {
    public static String getDeviceName() {
        // Every space is removed, so a model "ABC 12" becomes "ABC12".
        return Build.MODEL.replace(" ", "");
    }
    
    public static AndroidAudioRenderer getAudioRenderer() {
        return new AndroidAudioRenderer();
    }
}
