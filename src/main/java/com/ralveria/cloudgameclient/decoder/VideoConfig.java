package com.ralveria.cloudgameclient.decoder;

public interface VideoConfig {

    final static String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    final static int FRAME_RATE = 30;               // 30fps
    final static int I_FRAME_INTERVAL = 2;          // 2 seconds between I-frames
    final static int BIT_RATE = 4000000;
}
