package com.lornelia.gamestream.core.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

/**
 * 图片加载器
 */
public class DLImageLoader {

    /**
     * Used only by getGuideRes and setZswkRes; null until setZswkRes is called.
     */
    private int[] mZswkRes;
    /**
     * Set by init. Every display and load method throws IllegalStateException while this is null.
     */
    private IDLImageLoader mLoader;


    /**
     * Private so the single instance comes only from InstanceHolder.
     */
    private DLImageLoader() {
    }

    /**
     * Returns a power of two that keeps the image at or above the request. Example: 4000x3000 for
     * 500x500 gives halves 2000x1500; 1500/2 and 1500/4 exceed 500, but 1500/8 does not, so 4 is
     * returned (1000x750).
     */
    private int caculateInSampleSize(BitmapFactory.Options options, int reqW, int reqH) {
        int sampleSize = 1;

        int height = options.outHeight;
        int width = options.outWidth;
        // Images already within both bounds keep sample size 1, so they are decoded at full size.
        if (height > reqH || width > reqW) {
            int halfH = height / 2;
            int halfW = width / 2;
            // Height needs strictly greater, width only greater or equal; the loop stops once
            // either half drops below its target.
            while ((halfH / sampleSize) > reqH && ((halfW / sampleSize) >= reqW)) {
                sampleSize *= 2;

            }
            // A slightly oversized image would otherwise stay at 1. Forcing 2 halves any oversize
            // image, for example 600x600 for 500x500 becomes 300x300.
            if (sampleSize == 1) {
                sampleSize = 2;
            }
        }
        return sampleSize;
    }

    /**
     * 加载器是否尚未初始化
     *
     * @return 未初始化时为true
     */
    private boolean ensureLoader() {
        return mLoader == null;
    }

    /**
     * 获取实例对象
     *
     * @return DLImageLoader
     */
    public static DLImageLoader getInstance() {
        // The instance is created when InstanceHolder is first loaded; JVM class initialisation
        // makes this lazy and thread-safe.
        return InstanceHolder.instance;
    }

    /**
     * 从图片资源中加载图片
     *
     * @param res   Resource
     * @param resId Id
     * @param reqW  requestWidth
     * @param reqH  requestHeight
     * @return Bitmap对象
     * @see Bitmap
     */
    public Bitmap decodeBitmapImageFromResouce(Resources res, int resId, int reqW, int reqH) {
        // Negative sizes are rejected as well, even though the message mentions only 0.
        if (reqW <= 0 || reqH <= 0) {
            throw new IllegalArgumentException("reqWidth or reqHeight can't be 0");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        // The sample size is kept so the retry below can double it.
        int sampleSize = options.inSampleSize = caculateInSampleSize(options, reqW, reqH);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeResource(res, resId, options);
        } catch (Exception | OutOfMemoryError e) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            options.inSampleSize = sampleSize * 2;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(res, resId, options);
        }
    }

    /**
     * 以gif的方式加载图片(仅支持从Res中加载)
     *
     * @param iv    {@link ImageView}
     * @param resId resId
     */
    public void displayGif(@NonNull ImageView iv, @DrawableRes int resId) {
        // Each public load method makes this same check, so any call made before init throws.
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayGif(iv, resId);
    }

    /**
     * 以gif的方式加载图片仅循环一次(仅支持从Res中加载)
     *
     * @param iv    {@link ImageView}
     * @param resId resId
     */
    public void displayGifOnce(@NonNull ImageView iv, @DrawableRes int resId) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayGifOnce(iv, resId);
    }

    /**
     * 使用url进行图片加载
     *
     * @param iv  {@link ImageView}
     * @param url url
     */
    public void displayImage(@NonNull ImageView iv, @NonNull String url) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayImage(iv, url);
    }

    /**
     * 使用url进行图片加载
     *
     * @param iv      {@link ImageView}
     * @param url     url
     * @param loadW   requestWidth
     * @param loadH   requestHeight
     */
    public void displayImage(@NonNull ImageView iv, @NonNull String url, int loadW, int loadH) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayImage(iv, url, loadW, loadH);
    }

    /**
     * 使用url进行图片加载
     *
     * @param iv       {@link ImageView}
     * @param url      url
     * @param callback IDLImageCallback
     */
    public void displayImage(@NonNull ImageView iv, @NonNull String url, IDLImageCallback callback) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayImage(iv, url, callback);
    }

    /**
     * 使用url进行图片加载
     *
     * @param iv       {@link ImageView}
     * @param url      url
     * @param loadW    requestWidth
     * @param loadH    requestHeight
     * @param callback IDLImageCallback
     */
    public void displayImage(@NonNull ImageView iv, @NonNull String url, int loadW, int loadH,
                             IDLImageCallback callback) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayImage(iv, url, loadW, loadH, callback);
    }

    /**
     * 获取Zswk资源文件
     *
     * @return 资源列表
     */
    public int[] getGuideRes() {
        // Returns null if setZswkRes was never called. The stored array itself is returned, so
        // changes by the caller affect it.
        return mZswkRes;
    }

    /**
     * 初始化图片加载器
     *
     * @param loader {@link IDLImageLoader}
     */
    public void init(@NonNull IDLImageLoader loader) {
        // Replaces any earlier loader. Passing null returns the class to the uninitialised state,
        // and later calls throw.
        mLoader = loader;
    }

    /**
     * 使用url以Bitmap的方式加载
     *
     * @param context  Context
     * @param url      url
     * @param loadW    requestWidth
     * @param loadH    requestHeight
     * @param callback IDLImageCallback
     */
    public void loadAsBitmap(@NonNull Context context, @NonNull String url, int loadW, int loadH,
                             IDLImageCallback callback) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.loadAsBitmap(context, url, loadW, loadH, callback);
    }

    /**
     * 使用默认方式加载以Res资源的方式加载图片
     *
     * @param iv    {@link ImageView}
     * @param resId resId
     */
    public void displayImage(@NonNull ImageView iv, @DrawableRes int resId) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayImage(iv, resId);
    }

    /**
     * 使用默认方式加载以Res资源的方式加载图片
     *
     * @param iv    {@link ImageView}
     * @param resId resId
     * @param loadW requestWidth
     * @param loadH requestHeight
     */
    public void displayImage(@NonNull ImageView iv, @DrawableRes int resId, int loadW, int loadH) {
        if (ensureLoader()) {
            throw new IllegalStateException("init method should be call first!");
        }
        mLoader.displayImage(iv, resId, loadW, loadH);
    }

    /**
     * 设置Zswk资源文件
     *
     * @param res ids
     */
    public void setZswkRes(int[] res) {
        // Keeps the caller's array itself, not a copy.
        mZswkRes = res;
    }

    private static class InstanceHolder {
        private static final DLImageLoader instance = new DLImageLoader();
    }


}
