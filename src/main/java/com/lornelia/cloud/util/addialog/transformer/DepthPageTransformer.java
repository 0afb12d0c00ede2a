package com.lornelia.cloud.util.addialog.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change of the ad dialog's pager: the page leaving to the left slides out as usual, the page
 * coming from the right fades in and grows from 75 % while it stays in place (a depth effect).
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            // off screen to the left
            view.setAlpha(0f);
        } else if (position <= 0) {
            // the page moving to the left: the default slide
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) {
            // the page coming in: fades in and grows while its slide is countered
            view.setAlpha(1 - position);
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // off screen to the right
            view.setAlpha(0f);
        }
    }
}
