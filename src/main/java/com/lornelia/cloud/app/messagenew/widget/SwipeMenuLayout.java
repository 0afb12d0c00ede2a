/*
 * Lays the first child across the row's full width and the other visible children in a line after
 * it, so they start past the right edge; their widths are summed into menuWidth. The row's
 * horizontal scroll, held between 0 and menuWidth, is what reveals them. onInterceptTouchEvent
 * claims a gesture once it turns horizontal, onTouchEvent moves the scroll with the finger, and a
 * release snaps it through the Scroller, whose frames computeScroll applies. Both touch methods
 * share downX, downY, lastX and dragging, so one gesture carries over from one method to the
 * other.
 */
package com.lornelia.cloud.app.messagenew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children are menu buttons hidden
 * to its right; dragging the row left reveals them. On release the menu opens when dragged past
 * half its width, otherwise it closes; a tap on open content closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Snap animations take this many milliseconds, whether the distance is short or the full menu
     * width.
     */
    private static final int SNAP_DURATION_MS = 200;

    private final int touchSlop;
    private final Scroller scroller;
    private float downX;
    private float downY;
    private float lastX;
    /**
     * Set once a move passes touchSlop; cleared on each press in onInterceptTouchEvent and on each
     * release.
     */
    private boolean dragging;
    /**
     * The sum of the visible menu children's widths, worked out again on each measure; it is the
     * largest scroll allowed.
     */
    private int menuWidth;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // Reset before summing, because measure can run many times and would otherwise add the
        // widths up again.
        menuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                LayoutParams lp = child.getLayoutParams();
                // The content keeps its own height rule within the row's height spec, while its
                // width is forced to the row's width.
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
                height = Math.max(height, child.getMeasuredHeight());
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                menuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        // Menu buttons take the content's height.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getMeasuredHeight() != height) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children start at x 0 and ignore padding, so after a 1080 px content, two 80 px
            // buttons span 1080 to 1240.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new press stops any snap in progress, so the row stays where the finger caught
                // it.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // The gesture is claimed only when the move from the press passes the slop and is
                // wider than it is tall. Vertical list scrolling then still reaches the parent,
                // and taps still reach the child.
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row only closes it.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    smoothClose();
                    // Taking the up here keeps the child from seeing it as the end of a tap, so
                    // the tap does not also click the content.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Taking the press keeps the later moves coming here when no child handled it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                // This starts a drag only when onInterceptTouchEvent has not already claimed one,
                // and it looks at the horizontal distance alone.
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // A finger moving left from x 500 to 480, with the scroll at 40, gives a
                    // target of 60; the result is held between 0 and menuWidth.
                    int target = (int) (getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // With menuWidth 160, a release at scroll 90 opens the menu and a release at
                    // 70 closes it.
                    if (getScrollX() > menuWidth / 2) {
                        smoothExpand();
                    } else {
                        smoothClose();
                    }
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public boolean isMenuOpen() {
        // Any scroll above zero counts as open, including a row that is mid-drag or mid-snap.
        return getScrollX() > 0;
    }

    public void smoothExpand() {
        // Only the distance left from the current scroll is animated; invalidate starts the
        // redraws that reach computeScroll.
        scroller.startScroll(getScrollX(), 0, menuWidth - getScrollX(), 0, SNAP_DURATION_MS);
        invalidate();
    }

    public void smoothClose() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, SNAP_DURATION_MS);
        invalidate();
    }

    /**
     * Closes at once, for a recycled row.
     */
    public void quickClose() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's position and asks for another redraw until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The row is reset before it leaves the window, so it comes back closed.
        quickClose();
        super.onDetachedFromWindow();
    }
}
