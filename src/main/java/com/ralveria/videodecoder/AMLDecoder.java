/*
 * Java binding for a native decoder in the mych_aml library; the three constants are colorFormat
 * values for decodeSample.
 */
package com.ralveria.videodecoder;

import java.nio.ByteBuffer;

public class AMLDecoder {
    public static final int COLOR_FORMAT_YUV420 = 0;
    public static final int COLOR_FORMAT_RGB565LE = 1;
    public static final int COLOR_FORMAT_BGR32 = 2;

    public native void initDecoder();
    public native void deinitDecoder();
    public native int decodeSample(ByteBuffer frameData, int colorFormat, int dequeueTimout);


    static {
        System.loadLibrary("mych_aml");
    }
}
