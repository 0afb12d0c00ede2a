// Stand-in for the WebRTC Android library (org.webrtc:google-webrtc, not served): the default drawer of frames as a textured rectangle (it holds no GL resources here).
package org.webrtc;

public class GlRectDrawer implements RendererCommon.GlDrawer {
    @Override
    public void release() {
    }
}
