package com.lornelia.cloud.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap (for sharing what it shows).
 */
public class ViewShotUtils {

    private ViewShotUtils() {
    }

    /**
     * The view as it is laid out now, or null when it has no size yet.
     */
    public static Bitmap getBitmapByView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
