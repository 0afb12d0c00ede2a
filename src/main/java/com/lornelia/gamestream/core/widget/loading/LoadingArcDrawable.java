/*
 * Draws a loading indicator as a full ring with an arc over it, both on one circle fitted inside
 * the drawable's bounds. Each advance call turns the arc's start by 5 degrees and changes its
 * sweep by 3, while setProgress instead pins the arc at 0 degrees to a fraction of the full
 * circle.
 */
package com.lornelia.gamestream.core.widget.loading;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class LoadingArcDrawable extends BaseArcDrawable {

    private final RectF ringBounds = new RectF();
    private final RectF arcBounds = new RectF();
    private float sweepStart, sweepAngle;

    public LoadingArcDrawable() {
        super();
    }

    public LoadingArcDrawable(int strokeWidth) {
        super(strokeWidth);
    }

    @Override
    protected void drawRing(Canvas canvas, Paint ringPaint) {
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
    }

    @Override
    protected void drawProgress(Canvas canvas, Paint progressPaint) {
        // The negative sweep draws the arc counterclockwise from sweepStart.
        canvas.drawArc(arcBounds, sweepStart, -sweepAngle, false, progressPaint);
    }

    private int step = 3;

    /**
     * The sweep rises in steps of 3 until it passes 255 (reaching 258), then falls back to exactly
     * 3, where step flips again and reverseDirection is called; a sweep below 3 is clamped to 3
     * for that call.
     */
    @Override
    protected void advance(long t, long dt, long totalDt) {
        sweepStart += 5;
        if (sweepStart > 360) {
            sweepStart -= 360;
        }
        if (sweepAngle > 255) {
            step = -step;
        } else if (sweepAngle < 3) {
            sweepAngle = 3;
            return;
        } else if (sweepAngle == 3) {
            step = -step;
            reverseDirection();
        }
        sweepAngle += step;
    }

    @Override
    protected void setProgress(float progress) {
        sweepStart = 0;
        sweepAngle = 360 * progress;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int cx = bounds.centerX(), cy = bounds.centerY();
        // Example: 100×100 bounds with an 8px stroke give 50 − 4 − 1 = 45, keeping the whole
        // stroke inside the bounds.
        int radius = Math.min(bounds.width(), bounds.height()) / 2 - (int) (Math.max(ringPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2) - 1;
        ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

}
