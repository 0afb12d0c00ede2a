/*
 * Draws a spinner of two half-circle arcs, an outer one and a smaller inner one, that turn in
 * opposite directions. A repeating one-second linear animation writes a 0–360 angle into the view
 * and requests a redraw on each frame. onDraw then places both arcs from that angle. The animation
 * runs only while the view is visible and attached: visibility changes and attach or detach start
 * or cancel it.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

/**
 *
 *        描述: 通用进度条控件
 */
public class HeychatCommonProgressBar extends View {

    private float strokeWidth = 0;
    private float angle;
    private int strokeColor = Color.parseColor("#ffffff");
    private Paint strokePaint;

    private Animation spinAnimation;


    public HeychatCommonProgressBar(Context context) {
        this(context, null);
    }

    public HeychatCommonProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Set before init so the paint is created with 3 dp converted to pixels.
        strokeWidth = dpToPx(3);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);

        spinAnimation = new SpinAnimation();
        spinAnimation.setDuration(1000);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (spinAnimation != null && getVisibility() == VISIBLE) {
            startAnimation(spinAnimation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // Both rects are inset by the stroke width so the stroke is not clipped at the edges, and
        // the inner rect covers the middle half; e.g. a 100 px view with an 8 px stroke gives an
        // outer span of 8..92 and an inner one of 33..67.
        RectF outerRect = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        RectF innerRect = new RectF((float) (getWidth() * 1.0 / 4) + strokeWidth, (float) (getHeight() * 1.0 / 4) + strokeWidth, (float) (getWidth() * 3.0 / 4) - strokeWidth, (float) (getHeight() * 3.0 / 4) - strokeWidth);
        // As angle grows, the outer arc's start moves clockwise while the inner start (270 -
        // angle) moves the other way; at angle 90 the outer arc runs from -90 to 90 and the inner
        // one from 180 to 360.
        canvas.drawArc(outerRect, angle - 180, 180, false, strokePaint);
        canvas.drawArc(innerRect, 360 - angle - 90, 180, false, strokePaint);
    }


    public class SpinAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            angle = interpolatedTime * 360;
            postInvalidate();
        }
    }


    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (strokePaint != null) {
            strokePaint.setColor(strokeColor);
        }
    }


    /**
     * Also changes the arc insets that onDraw computes, which take effect at the next draw.
     */
    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (strokePaint != null) {
            strokePaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25, plus 0.5 gives 8.75, truncated to
     * 8.
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            if (spinAnimation != null) {
                startAnimation(spinAnimation);
            }
        } else {
            if (spinAnimation != null) {
                spinAnimation.cancel();
            }
        }
        super.setVisibility(visibility);
    }
}
