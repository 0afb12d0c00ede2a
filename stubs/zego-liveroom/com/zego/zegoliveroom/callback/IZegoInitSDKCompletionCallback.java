// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): told how starting the SDK went.
package com.zego.zegoliveroom.callback;


public interface IZegoInitSDKCompletionCallback {
    void onInitSDK(int errorCode);
}
