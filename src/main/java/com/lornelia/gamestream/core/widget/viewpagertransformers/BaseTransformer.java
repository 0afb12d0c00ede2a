package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer base: every page is first reset to a plain slide (no alpha, scale, rotation or
 * offset left from an earlier transform), pages further than one page away are hidden, then
 * onTransform adds the subclass's effect.
 */
public abstract class BaseTransformer implements ViewPager.PageTransformer {

    /**
     * @param position -1 is one page to the left, 0 the current page, 1 one page to the right
     */
    protected abstract void onTransform(View page, float position);

    @Override
    public void transformPage(View page, float position) {
        onPreTransform(page, position);
        onTransform(page, position);
    }

    protected void onPreTransform(View page, float position) {
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(0);
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
