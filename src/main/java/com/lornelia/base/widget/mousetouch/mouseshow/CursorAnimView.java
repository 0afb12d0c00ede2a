/*
 * Animates a fraction from 0 to 1 every 800 ms, repeating without end. On each frame it draws a
 * white circle at the view's centre that grows with the fraction while fading out. startAnim
 * starts the loop, cancelAnim stops it with the last frame kept, stopAnim also clears the circle,
 * and detaching from the window cancels it.
 */
package com.lornelia.base.widget.mousetouch.mouseshow;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pulsing glow that draws the eye to where the cursor is when the stream starts; it repeats
 * until stopped.
 */
public class CursorAnimView extends View {
    private static final long PULSE_DURATION_MS = 800L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float fraction;

    public CursorAnimView(Context context) {
        this(context, null);
    }

    public CursorAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CursorAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    public void startAnim() {
        // Calling startAnim while the pulse runs does nothing, so the pulse is neither restarted
        // nor doubled.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PULSE_DURATION_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART jumps back to a zero-size circle at its strongest at each cycle instead of
        // shrinking it again.
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Stops the pulse and clears the glow. */
    public void stopAnim() {
        cancelAnim();
        fraction = 0f;
        invalidate();
    }

    /** Stops the pulse where it is. */
    public void cancelAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // An INFINITE animator never ends by itself. Without this it would go on updating the view
        // after the view left the window.
        cancelAnim();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A fraction of 0, as after stopAnim, draws nothing.
        if (fraction <= 0f) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The alpha fades from 160 to 0 as the radius grows to half the shorter side. In a 200 ×
        // 100 px view at fraction 0.5, the circle has radius 25 px and alpha 80.
        paint.setAlpha((int) (160 * (1f - fraction)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
    }
}
