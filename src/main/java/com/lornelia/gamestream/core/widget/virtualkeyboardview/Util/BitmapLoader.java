package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

/**
 * Bitmap decode load obj 
 * 
 * @category util
 */
public class BitmapLoader {

    /**
     * Created lazily by getInstence; the class keeps no other state, so one shared instance serves
     * all callers.
     */
    private static BitmapLoader mLoader;

    private BitmapLoader() {

    }

    /**
     * Upper bound for loadBitmap, used when a requested side is 0 (before the view is measured).
     */
    private int maxWidth = 400;
    private int maxHeight = 400;

    public void setMaxSize(int maxWidth, int maxHeight) {
        if (maxWidth > 0) {
            this.maxWidth = maxWidth;
        }
        if (maxHeight > 0) {
            this.maxHeight = maxHeight;
        }
    }

    /**
     * Loads a resource as a bitmap of about reqWidth x reqHeight (sides of 0 or less use the max
     * size). Images are sampled down on decode; drawables that are no image (shapes, vectors) are
     * drawn onto a bitmap of that size. Returns null for a resource that cannot be loaded.
     */
    public Bitmap loadBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        int width = reqWidth > 0 ? Math.min(reqWidth, maxWidth) : maxWidth;
        int height = reqHeight > 0 ? Math.min(reqHeight, maxHeight) : maxHeight;
        Bitmap bitmap = null;
        try {
            bitmap = decodeBitmapResource(res, resId, width, height);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap != null) {
            return bitmap;
        }
        try {
            android.graphics.drawable.Drawable drawable = res.getDrawable(resId);
            if (drawable == null) {
                return null;
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static BitmapLoader getInstence() {
        if (mLoader == null) {
            mLoader = new BitmapLoader();
        }
        return mLoader;
    }

    /**
     * Friendly decode resouce into bitmap(if originalOptionsParam is null set
     * sample=2 as default and on exception decode with sample=4
     * again, otherwise retry with a doubled sample size).In addtion, this method
     * may return a bitmap with low resolution.
     * 
     * @param res
     * @param resId
     * @param originalOptionsParam
     * @return
     */
    public Bitmap decodeBitmapResource(Resources res, final int resId,
            Options originalOptionsParam) {
        Bitmap mBit = null;
        // With no options, decodes at sample size 2 (half width and height, a quarter of the
        // pixels) and retries at 4 if the decode throws.
        if (originalOptionsParam == null) {
            try {
                mBit = BitmapFactory.decodeResource(res, resId,
                        getOptions(2));
            } catch (Exception e) {
                mBit = BitmapFactory.decodeResource(res, resId,
                        getOptions(4));
            }
            return mBit;
        }
        try {
            mBit = BitmapFactory.decodeResource(res, resId, originalOptionsParam);
        } catch (Exception e) {
            // Double Scale and Load 
            final Options options = originalOptionsParam;
            try {
                options.inJustDecodeBounds = true;
                // Each retry halves both sides again, e.g. sample size 2 becomes 4.
                options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                BitmapFactory.decodeResource(res, resId, options);
            } catch (Exception ex) {
                decodeBitmapResource(res, resId, options);
            }
            mBit = BitmapFactory.decodeResource(res, resId, options);
        }
        return mBit;
    }

    /**
     * Friendly decode resouce into bitmap with a sample size calculated from
     * the requested size (on exception retry with a doubled sample size)
     * 
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public Bitmap decodeBitmapResource(Resources res, final int resId, int reqWidth, int reqHeight) {
        // Negative sizes are rejected; zero passes this check.
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException(
                    "reqWidth or reqHeight can't be 0");
        }
        Bitmap mBit = null;
        Options originalOptionsParam = getOptions(reqWidth, reqHeight);
        if (reqWidth > 0 && reqHeight > 0) {
            originalOptionsParam.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, originalOptionsParam);
            originalOptionsParam.inSampleSize = calcuSampleSize(originalOptionsParam, reqWidth, reqHeight);
            originalOptionsParam.inJustDecodeBounds = false;
        }
        try {
            mBit = BitmapFactory.decodeResource(res, resId, originalOptionsParam);
        } catch (Exception e) {
            // Double Scale and Load 
            final Options options = originalOptionsParam;
            try {
                options.inJustDecodeBounds = true;
                options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                mBit = BitmapFactory.decodeResource(res, resId, options);
            } catch (Exception ex) {
                mBit = decodeBitmapResource(res, resId, reqWidth / 2, reqHeight / 2);
            }
        }
        return mBit;
    }

    /*
     * include decode option and reset bitmap option
     */
    public Options getOptions(int sampleSize) {
        // Negative sizes fall back to 2; zero and all other values are stored unchanged.
        int scale = sampleSize;
        if (sampleSize < 0) {
            scale = 2;
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = scale;
        // RGB_565 stores two bytes per pixel and drops alpha, so decoded images lose transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return options;
    }

    /*
     * include decode option and reset bitmap option
     */
    public Options getOptions(int reqWidth, int reqHeight) {
        if (reqWidth < 0 || reqHeight < 0) {
            throw new IllegalArgumentException(
                    "reqWidth or reqHeight can't be 0");
        }
        Options options = new Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = calcuSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        return options;
    }

    /*
     * calculate bitmap sample size
     */
    private int calcuSampleSize(Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfWidth = width / 2;
            final int halfHeight = height / 2;
            while ((halfWidth / inSampleSize) >= reqWidth && (halfHeight / inSampleSize) >= reqHeight) {
                inSampleSize *= 2;
            }
            if (inSampleSize == 1) {
                inSampleSize = 2;
            }
        }
        return inSampleSize;
    }
}
