/*
 * Pans its first child inside this frame by the finger's movement and keeps the scroll position
 * between zero and the amount the child overhangs the frame on each axis. Every scrollTo is
 * clamped, and View.scrollBy goes through scrollTo, so touch panning and outside calls keep the
 * same bounds. While scrolling is disabled, touches get the ordinary FrameLayout handling.
 */
package com.lornelia.gamestream.core.widget.streamview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the stream view when it is larger than the screen (zoomed in, or with the custom keyboard
 * shown) and pans it in both directions, never past the content's edges. Panning by touch works
 * only while scrolling is enabled; scrollBy always works.
 */
public class StreamViewScrollView extends FrameLayout {

    private boolean scrollEnabled = true;
    private float lastX, lastY;

    public StreamViewScrollView(Context context) {
        super(context);
    }

    public StreamViewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StreamViewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Example: a 2400 px wide child in a 1080 px frame allows x from 0 to 1320, so
        // scrollTo(1500, y) lands at 1320. A child no larger than the frame pins that axis at 0.
        super.scrollTo(clamp(x, getMaxScrollX()), clamp(y, getMaxScrollY()));
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private int getMaxScrollX() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : Math.max(0, child.getWidth() - getWidth());
    }

    private int getMaxScrollY() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : Math.max(0, child.getHeight() - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollEnabled) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Claiming the down event is what makes the following move events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // The delta is reversed, so dragging right by 10 px scrolls 10 px left and the
                // content follows the finger.
                int dx = (int) (lastX - event.getX());
                int dy = (int) (lastY - event.getY());
                scrollBy(dx, dy);
                // The reference point moves after each step, so each move scrolls only by its own
                // change.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
