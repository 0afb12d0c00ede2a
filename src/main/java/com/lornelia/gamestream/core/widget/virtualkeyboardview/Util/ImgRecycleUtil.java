package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Frees the bitmaps of guide images once their dialog closes.
 */
public class ImgRecycleUtil {

    /**
     * Takes the image off the view and recycles its bitmap. Views without a bitmap image are only
     * cleared.
     */
    public static void recycleImageViewBitMap(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
