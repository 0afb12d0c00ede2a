package com.lcodecore.tkrefreshlayout;

import android.view.MotionEvent;

/**
 * Receives MotionEvents. Two overloads also take a pair of events with float deltas or velocities.
 */
public interface e_2 {
    void a(MotionEvent ev);

    void a(MotionEvent start, MotionEvent now, float dx, float dy);

    void a(MotionEvent ev, boolean intercept);

    void b(MotionEvent ev, MotionEvent ev1, float velocityX, float velocityY);
}
