/*
 * Clips the picture drawn by ImageView to a rounded rectangle covering the whole view, with a
 * radius in pixels set at construction or through setCornerRadius.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its picture inside a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * Radius in pixels; 0 or less turns the clipping off.
     */
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Corners of 8dp unless the caller sets another radius.
        cornerRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes pixels, not dp: the default at density 2.0 is 8 × 2 = 16 px. invalidate makes the new
     * radius show on the next draw.
     */
    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no positive radius, or before the view has a size, the picture is drawn unclipped.
        if (cornerRadius > 0 && getWidth() > 0 && getHeight() > 0) {
            bounds.set(0, 0, getWidth(), getHeight());
            // The path is reused on every draw, so reset drops the previous rectangle before the
            // current size is added.
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            // The clip is saved and restored around the ImageView drawing so it does not stay on
            // the canvas for anything drawn afterwards.
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.onDraw(canvas);
        }
    }
}
