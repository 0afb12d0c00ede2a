/*
 * Loads the h264parser native library and exposes two native ByteBuffer-to-ByteBuffer methods,
 * parseSPS and parsePPS.
 */
package com.ralveria.cloudgameclient.decoder;

import java.nio.ByteBuffer;

public class H264Parser {
    static {
        System.loadLibrary("h264parser");
    }
    public native ByteBuffer parseSPS(ByteBuffer bs);
    public native ByteBuffer parsePPS(ByteBuffer bs);
}
