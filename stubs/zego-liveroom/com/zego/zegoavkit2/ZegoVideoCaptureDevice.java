// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): an external video source the engine reads frames from.
package com.zego.zegoavkit2;

import android.graphics.SurfaceTexture;

public abstract class ZegoVideoCaptureDevice {
    public interface Client {
        void destroy();

        SurfaceTexture getSurfaceTexture();

        void onTextureCaptured(int textureId, int width, int height, double referenceTimeMs);
    }

    protected abstract void allocateAndStart(Client client);

    protected abstract void stopAndDeAllocate();

    protected abstract int startCapture();

    protected abstract int stopCapture();

    protected abstract int supportBufferType();
}
