// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): voice effects; the settings are accepted (no audio runs here).
package com.zego.zegoavkit2.audioprocessing;

public class ZegoAudioProcessing {
    public static boolean enableReverb(boolean enable, ZegoAudioReverbMode mode) {
        return true;
    }

    public static boolean enableVirtualStereo(boolean enable, int angle) {
        return true;
    }

    public static boolean setReverbParam(float roomSize) {
        return true;
    }

    public static boolean setReverbParam(ZegoAudioReverbParam param) {
        return true;
    }

    public static boolean setVoiceChangerParam(float param) {
        return true;
    }
}
