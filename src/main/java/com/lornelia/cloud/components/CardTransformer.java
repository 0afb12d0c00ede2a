/*
 * Gives ViewPager pages a stacked-card look by scaling each page vertically, shifting it sideways
 * and raising its Z order according to its position. In transformPage the position range picks a
 * scale, an elevation and two horizontal offsets, tiltX and tiltY, measured in page widths; the
 * last step adds them and turns the sum into one X translation.
 */
package com.lornelia.cloud.components;

import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float tiltFactor = 0.038f;

    /**
     * Lowers the page so it stays bottom-aligned after the Y scale, assuming the default centre
     * pivot: at scale 0.8 it moves down 0.1 of its height.
     */
    private void applyPageScale(View page, float scale) {
        page.setScaleY(scale);
        page.setTranslationY((1 - scale) / 2 * page.getHeight());
    }

    /*
     * Side pages are scaled down and shifted towards the centre page;
     * translationZ stacks the pages so the one closest to position 0 is on top.
     */
    @Override
    @RequiresApi(api = 21)
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        float tiltX = 0.962f;
        float tiltY = 0;
        if (position < -1) {
            tiltY = Math.abs(position + 1) * 1.076f;
            applyPageScale(page, 0.8f);
            if (position < -1.3) {
                page.setTranslationZ(0f);
            } else {
                page.setTranslationZ(1f);
            }
        } else if (position <= 0) {
            applyPageScale(page, 1 - (Math.abs(position) * 0.2f));
            boolean align = position > -0.55;
            if (align) {
                page.setTranslationZ(3f);
                tiltX = 0;
            } else {
                tiltY = (position + 1) * -0.95f / 0.45f;
                page.setTranslationZ(2f);
            }
        } else if (position <= 1) {
            // Example: at position 0.6 the scale is 0.88 and the page is elevated to 2; tiltY =
            // (0.45 - 0.6) * 1.038 / 0.55 ≈ -0.283, so the X shift is about (0.076 - 0.283) =
            // -0.207 widths.
            applyPageScale(page, 0.8f + (Math.abs(1 - position) * 0.2f));
            boolean align = position > 0.45;
            if (align) {
                tiltX = .076f;
                tiltY = (0.45F - position) * 1.038f / 0.55f;
                page.setTranslationZ(2f);
            } else {
                page.setTranslationZ(3f);
                tiltY = position * tiltFactor * 2 / .45f;
                tiltX = 0;
            }
        } else {
            tiltX = -0.962f;
            tiltY = -1.076f * (position - 1);
            applyPageScale(page, 0.8f);
            if (position > 1.3) {
                page.setTranslationZ(0f);
            } else {
                page.setTranslationZ(1f);
            }
        }
        page.setTranslationX((tiltX + tiltY) * width);

    }
}
