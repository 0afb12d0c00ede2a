/*
 * Pager tab title whose text scale and colour follow the page scroll. onEnter and onLeave take a
 * percent and blend both the colour, from mNormalColor to mSelectedColor through
 * ArgbEvaluatorHolder, and the scale, between mMinScale and 1. onSelected and onDeselected set the
 * end values directly. The colours come from SimplePagerTitleView.
 */
package com.lornelia.cloud.app.home.indicator;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that grows while its page comes in and shrinks while it leaves, blending the normal
 * and selected colours on the way; the selected title is shown at full size.
 */
public class ScaleTitleView extends SimplePagerTitleView {
    private float mMinScale = 0.8f;

    public ScaleTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setScaleX(1.0f);
        setScaleY(1.0f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setScaleX(mMinScale);
        setScaleY(mMinScale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, mNormalColor, mSelectedColor));
        // With the default 0.8, an enterPercent of 0.5 gives 0.8 + 0.2 × 0.5 = 0.9; 0 gives 0.8
        // and 1 gives full size.
        float scale = mMinScale + (1.0f - mMinScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, mSelectedColor, mNormalColor));
        // This mirrors onEnter: a leavePercent of 0.25 gives 1 - 0.2 × 0.25 = 0.95.
        float scale = 1.0f + (mMinScale - 1.0f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        // Only later callbacks use the new value; the title's current scale is left unchanged.
        mMinScale = minScale;
    }
}
