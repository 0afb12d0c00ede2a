package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Implementations expose a View and receive an OnAnimEndListener callback through onFinish.
 */
public interface IHeaderView {
    View getView();

    void startAnim(float maxHeadHeight, float headHeight);

    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void onFinish(OnAnimEndListener animEndListener);

    void reset();
}
