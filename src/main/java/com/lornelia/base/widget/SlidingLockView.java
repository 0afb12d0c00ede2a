package com.lornelia.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide-to-verify bar: a thumb that the user drags from the left end of the track to the right.
 * On release the listener hears true when the thumb reached the right end (the thumb stays there,
 * the bar is locked open) and false otherwise (the thumb springs back). reset()/restLock() put the
 * thumb back at the start and accept a new slide.
 */
public class SlidingLockView extends View {

    public interface OnOpenLockListener {
        void onOpenLocked(boolean isSuccessful);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private OnOpenLockListener onOpenLockListener;
    /** Left edge of the thumb, from 0 to maxOffset(). */
    private float thumbOffset;
    private float downX;
    private boolean dragging;
    private boolean unlocked;

    public SlidingLockView(Context context) {
        this(context, null);
    }

    public SlidingLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE8E8E8);
        donePaint.setColor(0xFF7AC23C);
        thumbPaint.setColor(0xFFFFFFFF);
    }

    public void setOnOpenLockListener(OnOpenLockListener onOpenLockListener) {
        this.onOpenLockListener = onOpenLockListener;
    }

    /** Puts the thumb back at the start so the user can slide again. */
    public void reset() {
        thumbOffset = 0;
        dragging = false;
        unlocked = false;
        invalidate();
    }

    /** Same as {@link #reset()}. */
    public void restLock() {
        reset();
    }

    private float thumbWidth() {
        return getHeight();
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - thumbWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        canvas.drawRect(rect, trackPaint);
        rect.set(0, 0, thumbOffset + thumbWidth(), h);
        canvas.drawRect(rect, donePaint);
        rect.set(thumbOffset, 0, thumbOffset + thumbWidth(), h);
        canvas.drawRect(rect, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (unlocked || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a touch that starts on the thumb drags it.
                dragging = event.getX() >= thumbOffset && event.getX() <= thumbOffset + thumbWidth();
                downX = event.getX() - thumbOffset;
                if (dragging && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - downX));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                boolean success = maxOffset() > 0 && thumbOffset >= maxOffset();
                if (success) {
                    unlocked = true;
                } else {
                    thumbOffset = 0;
                }
                invalidate();
                if (onOpenLockListener != null) {
                    onOpenLockListener.onOpenLocked(success);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
