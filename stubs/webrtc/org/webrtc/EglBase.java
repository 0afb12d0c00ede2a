// Stand-in for the WebRTC Android library (org.webrtc:google-webrtc, not served): the EGL context holder; here only its context type and config constants.
package org.webrtc;

public interface EglBase {
    interface Context {
        long getNativeEglContext();
    }

    int EGL_OPENGL_ES2_BIT = 4;
    int EGL_RECORDABLE_ANDROID = 0x3142;
    int[] CONFIG_PLAIN = {0x3024, 8, 0x3023, 8, 0x3022, 8, 0x3040, EGL_OPENGL_ES2_BIT, 0x3038};
}
