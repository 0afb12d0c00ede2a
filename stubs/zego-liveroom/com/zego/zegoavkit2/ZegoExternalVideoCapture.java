// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): where external video comes from; the factory is kept (no engine reads it here).
package com.zego.zegoavkit2;

public class ZegoExternalVideoCapture {
    private static ZegoVideoCaptureFactory factory;

    public static void setVideoCaptureFactory(ZegoVideoCaptureFactory captureFactory, int channelIndex) {
        factory = captureFactory;
    }
}
