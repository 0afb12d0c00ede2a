// Stand-in for the WebRTC Android library (org.webrtc:google-webrtc, not served): takes video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
