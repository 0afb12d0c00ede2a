/*
 * Shrinks and fades ViewPager pages as they slide off center; pages within one page width of
 * center are scaled and faded by their distance, and pages farther out are hidden.
 */
package com.lornelia.cloud.util.addialog.transformer;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        view.toString();
        if(position<-1) {
            view.setAlpha(0);
        } else if(position<=1) {
            // Scale falls with distance but never below 0.85; for example, position 0.1 gives 0.9,
            // and any distance of 0.15 or more gives 0.85.
            float scaleFactor = Math.max(MIN_SCALE,1-Math.abs(position));
            float vertMargin = pageHeight*(1-scaleFactor)/2;
            float horzMargin = pageWidth*(1-scaleFactor)/2;
            if(position < 0) {
                view.setTranslationX(horzMargin - vertMargin/2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin/2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.85 to 1 linearly onto alpha 0.5 to 1, so scale 0.9 gives 0.5 + (0.05 /
            // 0.15) * 0.5, about 0.67.
            view.setAlpha(MIN_ALPHA +
                    (((scaleFactor- MIN_SCALE)/(1- MIN_SCALE))*(1-MIN_ALPHA)));
        } else {
            view.setAlpha(0);
        }
    }
}
