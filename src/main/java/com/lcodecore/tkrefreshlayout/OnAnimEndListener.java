package com.lcodecore.tkrefreshlayout;

/**
 * A single no-argument callback, handed to IHeaderView through onFinish(OnAnimEndListener).
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
