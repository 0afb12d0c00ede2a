// Stand-in for SVGAPlayer-Android 2.x (com.github.yyued:SVGAPlayer-Android, JitPack only, not served): a decoded animation: its view box, frame rate and frame count (the sprites are not kept).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final double videoWidth;
    private final double videoHeight;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity(double videoWidth, double videoHeight, int fps, int frames) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.fps = fps <= 0 ? 20 : fps;
        this.frames = Math.max(frames, 1);
    }

    public double getVideoWidth() {
        return videoWidth;
    }

    public double getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
