package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * Implementations expose their View through getView. The other callbacks carry float values.
 */
public interface IBottomView {
    View getView();

    void startAnim(float maxBottomHeight, float bottomHeight);

    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    void reset();

    void onFinish();
}
