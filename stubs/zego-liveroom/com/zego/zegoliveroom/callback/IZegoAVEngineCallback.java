// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): told when the audio/video engine starts and stops.
package com.zego.zegoliveroom.callback;


public interface IZegoAVEngineCallback {
    void onAVEngineStart();

    void onAVEngineStop();
}
