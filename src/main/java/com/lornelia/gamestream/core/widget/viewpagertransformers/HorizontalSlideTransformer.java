/*
 * A page transformer for pages within one page width of the center. It shrinks them, never below a
 * 0.96 scale, and shifts them sideways by the difference of the two shrink margins. Pages farther
 * out are left unchanged.
 */
package com.lornelia.gamestream.core.widget.viewpagertransformers;

import android.view.View;

import androidx.annotation.RequiresApi;

@RequiresApi
public class HorizontalSlideTransformer extends BaseTransformer {

    private static final float MIN_SCALE = 0.96f;

    @Override
    protected void onTransform(View page, float position) {

        if (position >= -1 && position <= 1) {

            // Modify the default slide transition to shrink the page as well
            final float height = page.getHeight();
            // 1 - |position| drops below 0.96 once |position| passes 0.04, so position 0.5 gives
            // scale 0.96. A 500x1000 page then gets horzMargin 10, vertMargin 20 and translationX
            // -10 + 20 = 10.
            final float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            final float vertMargin = height * (1 - scaleFactor) / 2;
            final float horzMargin = page.getWidth() * (1 - scaleFactor) / 2;

            // Center vertically
            page.setPivotY(0.5f * height);

            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin);
            } else {
                page.setTranslationX(-horzMargin + vertMargin);
            }

            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

        }
    }
}
