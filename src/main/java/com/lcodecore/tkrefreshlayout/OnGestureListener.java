package com.lcodecore.tkrefreshlayout;

import android.view.MotionEvent;

/**
 * Receives MotionEvents. onScroll and onFling also take a pair of events with float deltas or velocities.
 */
public interface OnGestureListener {
    void onDown(MotionEvent ev);

    void onScroll(MotionEvent start, MotionEvent now, float dx, float dy);

    void onUp(MotionEvent ev, boolean isFling);

    void onFling(MotionEvent ev, MotionEvent ev1, float velocityX, float velocityY);
}
