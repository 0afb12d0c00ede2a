// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): the video settings (a preset level, then bitrate, fps and resolutions).
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public static final int VIDEO_BITRATES[] = {300 * 1000, 400 * 1000, 600 * 1000, 1200 * 1000, 1500 * 1000, 3000 * 1000};
    private static final int[][] RESOLUTIONS = {{320, 240}, {352, 288}, {640, 360}, {960, 540}, {1280, 720}, {1920, 1080}};

    private int videoBitrate;
    private int videoFPS = 15;
    private int captureWidth;
    private int captureHeight;
    private int encodeWidth;
    private int encodeHeight;

    public ZegoAvConfig(int level) {
        int l = Math.max(0, Math.min(level, RESOLUTIONS.length - 1));
        videoBitrate = VIDEO_BITRATES[l];
        captureWidth = encodeWidth = RESOLUTIONS[l][0];
        captureHeight = encodeHeight = RESOLUTIONS[l][1];
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public void setVideoFPS(int fps) {
        videoFPS = fps;
    }

    public int getVideoFPS() {
        return videoFPS;
    }

    public void setVideoCaptureResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    public void setVideoEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public int getVideoEncodeResolutionWidth() {
        return encodeWidth;
    }

    public int getVideoEncodeResolutionHeight() {
        return encodeHeight;
    }
}
