// Stand-in for the WebRTC Android library (org.webrtc:google-webrtc, not served): the renderer's frame listener type.
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer {
    public interface FrameListener {
        void onFrame(Bitmap frame);
    }
}
