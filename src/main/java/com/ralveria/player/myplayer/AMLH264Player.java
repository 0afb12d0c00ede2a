/*
 * Exposes native H.264 player calls that are backed by two native libraries, loaded when the class
 * first initializes.
 */
package com.ralveria.player.myplayer;

import java.nio.ByteBuffer;

public class AMLH264Player {
    public native int open(int width, int height, int codecId);
    public native int close();
    public native int write(ByteBuffer data, int off, int size);

    static {
        System.loadLibrary("esplayer");
        System.loadLibrary("amlh264player");
    }
}
