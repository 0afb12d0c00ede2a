/*
 * Clips the drawn image to a path that is rebuilt from the current size on every draw. The path is
 * either an oval or a rounded rectangle built from four per-corner radii, which setCornerRadii
 * converts from dp to px. When its colour is not transparent, the border is stroked along the same
 * path after the image. The setters only store values and invalidate, so they can be called in any
 * order.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view clipped to rounded corners (each corner its own radius, in dp) or to an oval,
 * with an optional border drawn along the clip.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** top-left, top-right, bottom-right, bottom-left, in px. */
    private final float[] radii = new float[4];
    private boolean oval;
    private int borderColor = Color.TRANSPARENT;
    private float borderWidth;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        // The default border width is 1 dp in pixels; with the default transparent colour, no
        // border is drawn until setBorderColor is called.
        borderWidth = getResources().getDisplayMetrics().density;
    }

    /** Corner radii in dp: top-left, top-right, bottom-right, bottom-left. */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each radius is multiplied by density: 8 dp on a 3.0 density screen gives 24 px.
        float density = getResources().getDisplayMetrics().density;
        radii[0] = topLeft * density;
        radii[1] = topRight * density;
        radii[2] = bottomRight * density;
        radii[3] = bottomLeft * density;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float widthPx) {
        this.borderWidth = widthPx;
        invalidate();
    }

    private void buildPath() {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (oval) {
            clipPath.addOval(rect, Path.Direction.CW);
        } else {
            // addRoundRect takes an x and a y radius per corner, so each radius is given twice to
            // make circular corners, in the order top-left, top-right, bottom-right, bottom-left.
            clipPath.addRoundRect(rect, new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[2], radii[2], radii[3], radii[3]}, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        // Restoring to the saved count removes the clip, so the clip applies only to the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderColor != Color.TRANSPARENT && borderWidth > 0) {
            borderPaint.setColor(borderColor);
            // The stroke is centred on the path and its outer half is cut off by the clip, so
            // doubling the width leaves a visible border of borderWidth inside the edge.
            borderPaint.setStrokeWidth(borderWidth * 2);
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.drawPath(clipPath, borderPaint);
            canvas.restore();
        }
    }
}
