/*
 * Shows a mouse click as one ring that grows and fades over a see-through layer. spread(x, y)
 * stores the centre in centerX/centerY, and startSpread then picks the colour and runs a 300 ms
 * animator. On each frame the animator sets radius and the paint's alpha from the animated
 * fraction, then calls invalidate so that onDraw paints the circle. Call spread before startSpread
 * if the ring should appear at the new point. The stored centre is kept between clicks, and a
 * negative coordinate falls back to the middle of the view.
 */
package com.lornelia.base.widget.mousetouch.spreadview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A see-through layer over the stream that shows a mouse click as a ring spreading from the point
 * of the click (white for the left button, blue for the right). It takes no touches.
 */
public class DlSpreadView extends View {
    private static final long SPREAD_DURATION_MS = 300L;
    private static final int LEFT_COLOR = Color.WHITE;
    private static final int RIGHT_COLOR = Color.rgb(0x3D, 0x8B, 0xFF);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxRadius;
    private float centerX = -1;
    private float centerY = -1;
    private float radius;
    private ValueAnimator animator;

    public DlSpreadView(Context context) {
        this(context, null);
    }

    public DlSpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        // Sizes are in dp scaled to pixels. At density 2 the ring grows to 48 px with a 6 px
        // stroke.
        maxRadius = 24 * getResources().getDisplayMetrics().density;
        // A view that is not clickable returns false from the default onTouchEvent, so touches
        // reach the views underneath.
        setClickable(false);
        setFocusable(false);
    }

    /** Where the next spread starts; without one it starts in the middle of the view. */
    public void spread(float x, float y) {
        centerX = x;
        centerY = y;
    }

    public void startSpread(boolean isLeftMouse) {
        paint.setColor(isLeftMouse ? LEFT_COLOR : RIGHT_COLOR);
        // Cancelling the previous animator keeps two update listeners from writing radius and
        // alpha at the same time when clicks come quickly.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SPREAD_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // At fraction 0.5 the radius is half of maxRadius and the alpha is 127. At
                // fraction 1 the alpha is 0, so the ring disappears on the last frame.
                radius = maxRadius * fraction;
                paint.setAlpha((int) (255 * (1f - fraction)));
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops frame updates and invalidate calls once the view has left its window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing before the first animation (radius is still 0) and after an animation has
        // ended (alpha is 0).
        if (radius <= 0 || paint.getAlpha() == 0) {
            return;
        }
        // -1 is the initial value, so the ring is centred until spread is called.
        float x = centerX < 0 ? getWidth() / 2f : centerX;
        float y = centerY < 0 ? getHeight() / 2f : centerY;
        canvas.drawCircle(x, y, radius, paint);
    }
}
