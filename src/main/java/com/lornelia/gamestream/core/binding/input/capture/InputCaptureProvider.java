package com.lornelia.gamestream.core.binding.input.capture;

import android.view.MotionEvent;

/**
 * Mouse capture of the stream screen: while capturing, the pointer is hidden and the mouse sends
 * relative moves. A provider that cannot capture reports no relative axes.
 */
public abstract class InputCaptureProvider {
    protected boolean isCapturing;

    public void enableCapture() {
        isCapturing = true;
    }

    public void disableCapture() {
        isCapturing = false;
    }

    public void destory() {
    }

    public boolean isCapturingEnabled() {
        return isCapturing;
    }

    public boolean eventHasRelativeMouseAxes(MotionEvent event) {
        return false;
    }

    public float getRelativeAxisX(MotionEvent event) {
        return 0;
    }

    public float getRelativeAxisY(MotionEvent event) {
        return 0;
    }
}
