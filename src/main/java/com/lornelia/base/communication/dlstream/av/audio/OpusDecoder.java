package com.lornelia.base.communication.dlstream.av.audio;

/**
 * JNI binding of the Opus codec in the stream's native library: encodes the microphone's PCM for
 * the cloud machine. One encoder at a time (pcm_en_init ... pcm_endestroy).
 */
public class OpusDecoder {
    static {
        System.loadLibrary("dlstream");
    }

    /** Sets the encoder up; 0 on success. */
    public static native int pcm_en_init(int sampleRate, int channels);

    /**
     * Encodes frames samples per channel of pcm into out (at most maxOutLength bytes); returns the
     * encoded length, negative on error.
     */
    public static native int pcm_encoder(byte[] pcm, int frames, byte[] out, int maxOutLength);

    public static native void pcm_endestroy();
}
