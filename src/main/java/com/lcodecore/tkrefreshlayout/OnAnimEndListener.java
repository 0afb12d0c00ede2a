package com.lcodecore.tkrefreshlayout;

/**
 * A single no-argument callback, handed to c_2 through a(OnAnimEndListener).
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
