/*
 * Draws a spinning loading indicator as two half rings, an outer and an inner one, turning in
 * opposite directions. An infinite, linear SpinAnimation lasting one second maps elapsed time to
 * angle and asks for a redraw, and onDraw reads angle to place both arcs. The animation starts on
 * attach or when the view is set visible, and is cancelled on detach or when the view is hidden.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.R;

/**
 * 类描述：进度条
 */
public class CusProgressBar extends View {
    private Paint paint;
    private float strokeWidth;
    private int strokeColor;

    private float angle;

    private Animation animation;

    public CusProgressBar(Context context) {
        this(context, null);
    }

    public CusProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CusProgressBar);
        // Stroke colour defaults to white and stroke width to 3 dp when the XML attributes at
        // index 0 and 1 are missing.
        strokeColor = typedArray.getColor(0, Color.parseColor("#ffffff"));
        strokeWidth = typedArray.getDimension(1, DisplayUtil.dp2px(context, 3.0F));
        typedArray.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);

        animation = new SpinAnimation();
        animation.setDuration(1000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animation != null && getVisibility() == VISIBLE) {
            startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() != VISIBLE) {
            return;
        }

        // Both rectangles are inset by the stroke width so the stroke is not cut off at the edges,
        // and the inner ring spans the middle half of the view. For a 100 px view with a 3 px
        // stroke, the outer bounds run from 3 to 97 and the inner from 28 to 72.
        RectF outerCircle = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        RectF smallCircle = new RectF((float) (1.0 * getWidth() / 4) + strokeWidth, (float) (getHeight() * 1.0 / 4) + strokeWidth, (float) (getWidth() * 3.0 / 4) - strokeWidth, (float) (getHeight() * 3.0 / 4) - strokeWidth);
        /**** 不连续圆环 ****/
        canvas.drawArc(outerCircle, angle - 180, 180, false, paint);
        // The outer arc starts at angle − 180 and moves clockwise as angle grows, while the inner
        // one starts at 270 − angle and moves the other way. At angle 90 they start at −90 and
        // 180.
        canvas.drawArc(smallCircle, 360 - angle - 90, 180, false, paint);
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        if (paint != null) {
            paint.setColor(strokeColor);
        }
    }

    /**
     * 设置圆环宽度
     */
    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        if (paint != null) {
            paint.setStrokeWidth(strokeWidth);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Runs before the superclass stores the new visibility, so the animation is started or
        // cancelled first.
        if (visibility == VISIBLE) {
            if (animation != null) {
                startAnimation(animation);
            }
        } else {
            // 不可见时停止动画
            if (animation != null) {
                animation.cancel();
            }
        }
        super.setVisibility(visibility);
    }

    public class SpinAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // interpolatedTime runs from 0 to 1 in each one-second cycle, so angle sweeps 0 to 360
            // degrees. postInvalidate then triggers onDraw with the new angle.
            angle = interpolatedTime * 360;
            postInvalidate();
        }
    }

}
