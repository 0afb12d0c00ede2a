/*
 * An AppBarLayout behavior that stops the app bar from following nested scrolls when a touch
 * arrives while a non-touch (fling) scroll is still running. onNestedPreScroll records that a
 * fling pass has started, and onInterceptTouchEvent turns that into scrollBlocked for the new
 * touch. While blocked, the pre-scroll and scroll callbacks skip the default app bar movement.
 * onStopNestedScroll clears both flags so the next gesture scrolls normally.
 */
package com.lanvivia.voicemodel.widget.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class VoiceTabBehavior extends AppBarLayout.Behavior {
    private boolean nonTouchScrolling;
    /**
     * Value of the nested-scroll type argument for a non-touch scroll, as in
     * ViewCompat.TYPE_NON_TOUCH.
     */
    private static final int TYPE_NON_TOUCH = 1;
    private boolean scrollBlocked;

    public VoiceTabBehavior() {
        super();
    }

    public VoiceTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        // Each touch recomputes the block, so it holds only while a fling is still marked, that is
        // until onStopNestedScroll clears nonTouchScrolling.
        scrollBlocked = false;
        if (nonTouchScrolling) {
            scrollBlocked = true;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // type 为 1 时是非触摸滚动（惯性滑动）
        if (type == TYPE_NON_TOUCH) {
            // Stays set for the rest of the fling so that a touch arriving mid-fling is caught by
            // onInterceptTouchEvent.
            nonTouchScrolling = true;
        }
        if (!scrollBlocked) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl,
                               View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (!scrollBlocked) {
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Flags are cleared after the default stop handling, so the next gesture starts unblocked.
        nonTouchScrolling = false;
        scrollBlocked = false;
    }
}
