// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc:full-sdk; served, but its API does not match the code): how the screen is captured for sharing.
package io.agora.rtc2.video;

public class ScreenCaptureParameters {
    private VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(1280, 720);
    private int frameRate = 15;

    public ScreenCaptureParameters setVideoDimensions(VideoEncoderConfiguration.VideoDimensions dimensions) {
        this.videoDimensions = dimensions;
        return this;
    }

    public ScreenCaptureParameters setFrameRate(int frameRate) {
        this.frameRate = frameRate;
        return this;
    }

    public VideoEncoderConfiguration.VideoDimensions getVideoDimensions() {
        return videoDimensions;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
