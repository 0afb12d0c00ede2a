package com.lornelia.gamestream.core.widget.loading;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * A ring with a progress arc on it. Subclasses draw both (drawRing, drawProgress) and move the arc
 * in advance(), which runs once a frame while the drawable is started; setProgress shows a fixed
 * arc instead.
 */
public abstract class BaseArcDrawable extends Drawable implements Animatable, Runnable {

    private static final int DEFAULT_STROKE_WIDTH = 6;
    private static final long FRAME_DELAY = 16L;

    protected final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean running;
    private boolean clockwise = true;
    private long startTime;
    private long lastFrameTime;

    public BaseArcDrawable() {
        this(DEFAULT_STROKE_WIDTH);
    }

    public BaseArcDrawable(int strokeWidth) {
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.argb(0x33, 0xff, 0xff, 0xff));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    protected abstract void drawRing(Canvas canvas, Paint ringPaint);

    protected abstract void drawProgress(Canvas canvas, Paint progressPaint);

    /**
     * One animation step.
     *
     * @param t       time since start, in ms
     * @param dt      time since the previous step, in ms
     * @param totalDt same as t; kept for subclasses that pace themselves on it
     */
    protected abstract void advance(long t, long dt, long totalDt);

    /**
     * A fixed arc, progress from 0 to 1.
     */
    protected abstract void setProgress(float progress);

    /**
     * Flips the drawing direction: the arc is mirrored on the next frames.
     */
    protected void reverseDirection() {
        clockwise = !clockwise;
    }

    public void setRingColor(int color) {
        ringPaint.setColor(color);
        invalidateSelf();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidateSelf();
    }

    public void updateProgress(float progress) {
        setProgress(progress);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        drawRing(canvas, ringPaint);
        int save = canvas.save();
        if (!clockwise) {
            canvas.scale(-1f, 1f, getBounds().exactCenterX(), getBounds().exactCenterY());
        }
        drawProgress(canvas, progressPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        lastFrameTime = startTime;
        scheduleSelf(this, startTime + FRAME_DELAY);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long t = now - startTime;
        advance(t, now - lastFrameTime, t);
        lastFrameTime = now;
        invalidateSelf();
        scheduleSelf(this, now + FRAME_DELAY);
    }

    @Override
    public void setAlpha(int alpha) {
        ringPaint.setAlpha(alpha);
        progressPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ringPaint.setColorFilter(colorFilter);
        progressPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
