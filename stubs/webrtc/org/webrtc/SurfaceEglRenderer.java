// Stand-in for the WebRTC Android library (org.webrtc:google-webrtc, not served): renders frames onto a SurfaceView's surface. No GL runs here: it tracks the surface and the frames it
// is given, reports the first frame and every change of frame size to its RendererEvents, honours the fps
// reduction and pause, and draws nothing.
package org.webrtc;

import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps renderer state only: init ignores the shared context, config and drawer, and mirror,
 * layout aspect ratio, surface state and clearImage change nothing, where WebRTC sets up EGL and
 * draws with them.
 */
public class SurfaceEglRenderer implements SurfaceHolder.Callback, VideoSink {
    private final String name;
    private RendererCommon.RendererEvents rendererEvents;
    private final List<EglRenderer.FrameListener> frameListeners = new ArrayList<>();
    private boolean isFirstFrameRendered;
    private int rotatedFrameWidth;
    private int rotatedFrameHeight;
    private int frameRotation;
    private boolean mirror;
    private float layoutAspectRatio;
    private long minRenderPeriodNs;
    private long nextFrameTimeNs;
    private boolean surfaceReady;
    private boolean released;

    public SurfaceEglRenderer(String name) {
        this.name = name;
    }

    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents, int[] configAttributes,
                     RendererCommon.GlDrawer drawer) {
        this.rendererEvents = rendererEvents;
        this.isFirstFrameRendered = false;
        this.rotatedFrameWidth = 0;
        this.rotatedFrameHeight = 0;
        this.frameRotation = 0;
        this.released = false;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setLayoutAspectRatio(float layoutAspectRatio) {
        this.layoutAspectRatio = layoutAspectRatio;
    }

    /**
     * The scale and drawer are ignored and listeners are never called here, whereas WebRTC hands
     * each listener one scaled bitmap of a rendered frame and then removes it.
     */
    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        frameListeners.add(listener);
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale, RendererCommon.GlDrawer drawer) {
        frameListeners.add(listener);
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        frameListeners.remove(listener);
    }

    public void setFpsReduction(float fps) {
        if (fps <= 0) {
            minRenderPeriodNs = Long.MAX_VALUE;
        } else {
            minRenderPeriodNs = (long) (1_000_000_000L / fps);
        }
        nextFrameTimeNs = 0;
    }

    public void disableFpsReduction() {
        setFpsReduction(Float.POSITIVE_INFINITY);
        minRenderPeriodNs = 0;
    }

    public void pauseVideo() {
        setFpsReduction(0f);
    }

    public void clearImage() {
    }

    public void release() {
        released = true;
        frameListeners.clear();
    }

    @Override
    public void onFrame(VideoFrame frame) {
        if (released || frame == null) {
            return;
        }
        long now = System.nanoTime();
        if (minRenderPeriodNs > 0) {
            if (minRenderPeriodNs == Long.MAX_VALUE || now < nextFrameTimeNs) {
                return;
            }
            nextFrameTimeNs = now + minRenderPeriodNs;
        }
        if (!isFirstFrameRendered) {
            isFirstFrameRendered = true;
            if (rendererEvents != null) {
                rendererEvents.onFirstFrameRendered();
            }
        }
        if (rotatedFrameWidth != frame.getRotatedWidth() || rotatedFrameHeight != frame.getRotatedHeight()
                || frameRotation != frame.getRotation()) {
            rotatedFrameWidth = frame.getRotatedWidth();
            rotatedFrameHeight = frame.getRotatedHeight();
            frameRotation = frame.getRotation();
            if (rendererEvents != null) {
                rendererEvents.onFrameResolutionChanged(rotatedFrameWidth, rotatedFrameHeight, frameRotation);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
