/*
 * Static helpers that build and start Glide image requests. Each public method fills a
 * RequestOptions (placeholder, error image, disk cache strategy, optional transformation and size
 * override), then loads into an ImageView, loads into a custom Target, or runs a preload when no
 * view is given. Many loadImage overloads funnel into the private eight-argument loadImage, which
 * returns early for a destroyed Activity and swallows exceptions. The loadImg, loadImgToWebp,
 * loadWebp and prepareGift methods go through ImageRequestManager and, except loadImgToWebp, pass
 * results to a caller's RequestListener. Width and height arguments are in dp and go through
 * ScreenUtil.dp2px, while a type argument goes to override(int) unconverted.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.glide.ImageRequestManager;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.jetbrains.annotations.NotNull;

/**
 * Builder calls here drop their return values, such as options.transform(transformation), which the
 * CheckResult lint check would flag.
 */
@SuppressLint("CheckResult")
public class GlideUtil<TranscodeType> {
    private static final String TAG = "GlideUtil";

    static String STRING_CHARSET_NAME = "UTF-8";
    private static final String ID =
            "com.bumptech.glide.load.resource.bitmap.gift.transfrom1";
    /**
     * Static fields initialize in textual order, so this must stay above ID_BYTES. Moved below, it
     * would still be null when ID_BYTES is computed, and getBytes would throw during class
     * loading.
     */
    static Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private static final int VERSION_2 = 1;

    /**
     * Default drawable that most overloads use as both the placeholder and the error image.
     */
    public static final int PLACEHOLDER = R.mipmap.icon_default_03;
    private static final int ERROR = R.mipmap.room_img_default_head;

    public static final int TYPE_CENTER_CROP = 1_0001;
    public static final int TYPE_FIX_CENTER = 1_0002;
    public static final int TYPE_CENTER_INSIDE = 1_0003;

    /**
     * 加载bitmap 失败时候不加载占位符
     */
    public static void loadBitmap(Context context, Object uri, ImageView imageView) {
        // asBitmap decodes to a Bitmap, so an animated source shows a still frame. No placeholder
        // or error drawable is set.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .into(imageView);
    }

    //加载gif  默认不加载占位符 失败时候
    public static void loadGif(Context context, Object uri, ImageView imageView) {
        // asGif accepts only GIF results, and a source that cannot be decoded as a GIF ends in a
        // failed load. No placeholder or error drawable is set here either.
        Glide.with(context)
                .asGif()
                .load(uri)
                .into(imageView);
    }

    /**
     * 加载gif or bitmap  默认不加载占位符 失败时候
     */
    public static void loadGifOrBitmap(Context context, Object uri, ImageView imageView, boolean bitmap) {
        // The flag picks the decoder. Both branches use DiskCacheStrategy.NONE, so each call
        // fetches from the source again instead of reading Glide's disk cache.
        if (bitmap) {
            Glide.with(context)
                    .asBitmap()
                    .load(uri)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .asGif()
                    .load(uri)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imageView);
        }
    }


    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object url, ImageView imageView) {
        // Passes PLACEHOLDER, no transformation, type 0 (no override) and no listener. The
        // seven-argument loader then uses PLACEHOLDER for both the placeholder and the error
        // image.
        loadImage(context, url, imageView, PLACEHOLDER, null, 0, null);
    }


    /**
     * 加载图片 不带占位图
     */
    public static void loadImageNoPlaceholder(Context context, Object url, ImageView imageView, Transformation transformation, int width, int height) {

        // Only an error drawable is set, so PLACEHOLDER appears only when the load fails, never
        // while it is in progress.
        RequestOptions recyclerOptions = new RequestOptions()
                .error(PLACEHOLDER)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A RequestOptions built with new is changed in place by these calls, so the ignored
        // return value is not needed.
        if (transformation != null) recyclerOptions.transform(transformation);
        // The override applies only when both sizes are nonzero, and both are converted from dp.
        // If either is 0, Glide sizes the image to the view.
        if (width != 0 && height != 0)
            recyclerOptions.override(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));

        Glide.with(context)
                .load(url)
                .apply(recyclerOptions)
                .into(imageView);
    }


    /**
     * 加载图片 自定义加载图片
     */
    public static void loadImagePlaceholder(Context context, Object uri,
                                            int placeholder,
                                            int errorPlaceholder,
                                            ImageView imageView, Transformation transformation, int type) {
        // Calls the eight-argument loader directly so the placeholder and error image can differ;
        // passing 0 for either leaves it unset.
        loadImage(context, uri, imageView, placeholder, errorPlaceholder, transformation, type, null);
    }

    /**
     * 加载图片 并且带ImageView的状态
     */
    public static void loadImageUrl(Context context, Object uri, ImageView imageView, int previous, int type) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        LogUtil.d(TAG, "加载头像 previous = " + previous);

        // A nonzero previous becomes the placeholder. With 0, the view is switched to CENTER while
        // loading, and onResourceReady later switches it to FIT_XY.
        if (previous != 0) {//正常赋值
            options.placeholder(previous);
        } else
            if (imageView != null && imageView.getScaleType() != ImageView.ScaleType.CENTER)
                imageView.setScaleType(ImageView.ScaleType.CENTER);

        if (previous != 0) {
            options.error(previous);
        }

        // These calls replace the ALL strategy set above, so this overload bypasses both the
        // memory cache and the disk cache.
        options.skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // type is a single pixel size for both width and height; 0 means no override.
        if (type != 0) options.override(type);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(uri)
                .apply(options);

        // The listener returns false, so Glide still hands the drawable to the view after the
        // scale type is set to FIT_XY. A later call with previous 0 sets CENTER again.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LogUtil.d(TAG, "加载头像1 onLoadFailed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.d(TAG, "加载头像1 onResourceReady");
                if (imageView != null)
                    if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY)
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                return false;
            }
        });
        
        // With no view, the same options run as a preload. Because caching is disabled above,
        // nothing from it is kept for later loads.
        if (imageView != null) requestBuilder.into(imageView);
        else requestBuilder.preload();

    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, int previous) {
        // Uses previous as both the placeholder and the error image.
        loadImage(context, uri, imageView, previous, null, 0, null);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, RequestListener listener) {
        // The listener is attached only when non-null.
        loadImage(context, uri, imageView, PLACEHOLDER, null, 0, listener);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Transformation transformation) {
        // Uses the default placeholder with the given transformation and no size override.
        loadImage(context, uri, imageView, PLACEHOLDER, transformation, 0, null);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, int previous, Transformation transformation) {
        loadImage(context, uri, imageView, previous, transformation, 0, null);
    }

    /**
     * 加载图片 
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Transformation transformation, int type) {
        // type is passed on as a pixel size for override; 0 skips the override.
        loadImage(context, uri, imageView, PLACEHOLDER, transformation, type, null);
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Transformation transformation, int type, RequestListener listener) {
        loadImage(context, uri, imageView, PLACEHOLDER, transformation, type, listener);
    }

    /**
     * 加载图片 
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Transformation transformation, @DrawableRes int previous, int type, RequestListener listener) {
        // The parameter order differs from the private loader: transformation comes before
        // previous here, and the arguments are reordered on the way through.
        loadImage(context, uri, imageView, previous, transformation, type, listener);
    }

    /**
     * 加载图片 
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Transformation transformation, int width, int height) {

        // Unlike the private loader, this overload has no destroyed-Activity check and no
        // try/catch, so errors from Glide.with reach the caller.
        RequestOptions options = new RequestOptions()
                .placeholder(PLACEHOLDER)
                .error(PLACEHOLDER)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (transformation != null) options.transform(transformation);
        if (width != 0 && height != 0)
            options.override(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));

        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(uri)
                .apply(options);

        requestBuilder.into(imageView);
    }

    /**
     * Loads into a target instead of a view, with the same sizing in dp as the view form.
     */
    public static void loadImage(Context context, Object uri, Transformation transformation, int width, int height, Target<Drawable> target) {
        RequestOptions options = new RequestOptions()
                .placeholder(PLACEHOLDER)
                .error(PLACEHOLDER)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (transformation != null) options.transform(transformation);
        if (width != 0 && height != 0)
            options.override(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));
        // The target receives the placeholder, the error image and the result; the caller is
        // responsible for clearing it.
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(target);
    }

    /**
     * 加载图片 自定义占位图 为0时使用默认占位图
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Transformation transformation, int width, int height, @DrawableRes int placeholder) {
        // A placeholder of 0 means the default. The chosen drawable is also used as the error
        // image.
        if (placeholder == 0) {
            placeholder = PLACEHOLDER;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (transformation != null) options.transform(transformation);
        if (width != 0 && height != 0)
            options.override(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));

        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(imageView);
    }


    /**
     * The first parameter is the Context despite its name. The request is only preloaded; the
     * result is seen through the listener.
     */
    public static void loadImage(Context url, Object uri, Transformation multiTransformation, int width, int height, RequestListener listener) {

        RequestOptions options = new RequestOptions()
                .placeholder(PLACEHOLDER)
                .error(PLACEHOLDER)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (multiTransformation != null) options.transform(multiTransformation);
        if (width != 0 && height != 0)
            options.override(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));

        RequestBuilder<Drawable> requestBuilder = Glide.with(url)
                .load(uri)
                .apply(options)
                .listener(listener);

        // The preload size matches the dp override. With either size 0, preload() requests the
        // original size.
        if (width != 0 && height != 0) {
            requestBuilder.preload(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));
        } else {
            requestBuilder.preload();
        }

    }

    /**
     * Uses the same drawable for the placeholder and the error image.
     */
    private static void loadImage(Context context, Object uri, ImageView imageView, int previous, Transformation transformation, int type, RequestListener listener) {
        loadImage(context, uri, imageView, previous, previous, transformation, type, listener);
    }

    private static void loadImage(Context context, Object uri, ImageView imageView, int previous, int error, Transformation transformation, int type, RequestListener listener) {

        try {
            // Glide.with rejects a destroyed Activity, so the load is dropped when
            // Utils.checkActivityOnDestroy reports one.
            if (context instanceof Activity && Utils.checkActivityOnDestroy((Activity) context)) { //判断监测是否界面销毁
                return;
            }

            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // In each of these checks, 0 or null means the option is left unset.
            if (previous != 0) options.placeholder(previous);

            if (error != 0) options.error(error);

            if (transformation != null) options.transform(transformation);

            if (type != 0) options.override(type);

            RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                    .load(uri)
                    .apply(options);

            if (listener != null) requestBuilder.listener(listener);
            // Without a view, the options still apply and the result only fills Glide's caches,
            // reaching the listener if one was given.
            if (imageView != null) requestBuilder.into(imageView);
            else requestBuilder.preload();

        } catch (Exception e) {
            // Any exception from building or starting the request is printed and dropped, so
            // callers never see a failure from this method.
            e.printStackTrace();
        }
    }

    /**
     * 加载图片 成功时设置背景 失败时显示错误图
     */
    public static void loadImageWthRes(Context context, final Object uri,
                                       final ImageView imageView, Transformation transformation,
                                       int type, @DrawableRes final int successRes, @DrawableRes final int errorRes) {

        // No placeholder or error drawable is set. The view is updated only by the listener below,
        // because the request is a preload and its target never touches the view.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (transformation != null) options.transform(transformation);
        if (type != 0) options.override(type);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(uri)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the view shows errorRes, centred.
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(errorRes);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // On success successRes becomes the background behind the loaded drawable,
                        // and both are centred.
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setBackgroundResource(successRes);
                        imageView.setImageDrawable(resource);
                        return false;
                    }
                });


        // A nonzero type sets the preload size from type in dp, while the override above uses type
        // as raw pixels.
        if (type != 0) {
            requestBuilder.preload(ScreenUtil.dp2px(type), ScreenUtil.dp2px(type));
        } else {
            requestBuilder.preload();
        }


    }


    /**
     * 加载图片 结果交给回调
     */
    public static void loadImg(Context context, Object uri, final RequestListener<Drawable> requestListener) {
        // Activity.isDestroyed exists from API 17. A destroyed Activity is swapped for the last
        // one held by ActivityMgr, and the check below runs on the replacement.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (((Activity) context).isDestroyed()) {
                context = ActivityMgr.INST.getLastActivity();
            }
        }

        if (context instanceof Activity && Utils.checkActivityOnDestroy((Activity) context)) { //判断监测是否界面销毁
            return;
        }

        // requestListener is called directly, so it must be non-null. The load is a preload, so
        // its result reaches the caller only through these callbacks.
        ImageRequestManager.with(context)
                .load(uri)
                .skipMemoryCache(false)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return requestListener.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                }).preload();
    }

    /**
     * 加载图片 webp不做变换
     */
    public static void loadImgToWebp(Context context, Object uri, ImageView imageView) {
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (((Activity) context).isDestroyed()) {
                context = ActivityMgr.INST.getLastActivity();
            }
        }

        if (context instanceof Activity && Utils.checkActivityOnDestroy((Activity) context)) { //判断监测是否界面销毁
            return;
        }

        // optionalTransform applies only when the result is a WebpDrawable; other resource types
        // load without it. The inner transformation returns each frame unchanged and adds nothing
        // to the disk cache key.
        ImageRequestManager.with(context)
                .load(uri)
                .skipMemoryCache(false)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new BitmapTransformation() {
                    @Override
                    protected Bitmap transform(@NonNull @NotNull BitmapPool pool, @NonNull @NotNull Bitmap toTransform, int outWidth, int outHeight) {
                        return toTransform;
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull @NotNull MessageDigest messageDigest) {

                    }
                })).into(imageView);
    }

    /**
     * 加载webp优化
     */
    public static void loadWebp(Object uri, ImageView imageView, final RequestListener<Drawable> requestListener, boolean b1, int width, int height) {
        // The view only supplies the Context. The loaded drawable goes to requestListener, not
        // into the view.
        Context context = imageView.getContext();
        if (context == null) {
            return;
        }

        // Same destroyed-Activity handling as loadImg: swap for the last Activity, then check the
        // replacement.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (((Activity) context).isDestroyed()) {
                context = ActivityMgr.INST.getLastActivity();
            }
        }

        if (context instanceof Activity && Utils.checkActivityOnDestroy((Activity) context)) { //判断监测是否界面销毁
            return;
        }


        ImageRequestManager.with(context)
                .load(uri)
                .skipMemoryCache(false)
                .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(new BitmapTransformation() {
                    @Override
                    protected Bitmap transform(@NonNull @NotNull BitmapPool pool, @NonNull @NotNull Bitmap toTransform, int outWidth, int outHeight) {
                        return toTransform;
                    }

                    @Override
                    public void updateDiskCacheKey(@NonNull @NotNull MessageDigest messageDigest) {

                    }
                })).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return requestListener.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
            }
        }).preload();
    }

    /**
     * 预加载礼物
     */
    public static void prepareGift(Object uri, Context context, final RequestListener<Drawable> requestListener, boolean skipMemoryCache, int width, int height) {
        // A raw RequestBuilder, so the listener and preload calls are unchecked. skipMemoryCache
        // is chosen by the caller, and the dp sizes also form the override.
        RequestBuilder requestBuilder = ImageRequestManager.with(context)
                .load(uri)
                .skipMemoryCache(skipMemoryCache)
                .override(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return requestListener.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                    }
                });
        // Only width is tested. For example, width 0 with height 50 runs preload() at the original
        // size, while width 50 with height 0 passes both converted values.
        if (width == 0) {
            requestBuilder.preload();
        } else {
            requestBuilder.preload(ScreenUtil.dp2px(width), ScreenUtil.dp2px(height));
        }
    }

    /**
     * 加载图片 
     */
    public static void loadImagePlaceholder(Context context, Object uri, ImageView imageView, int previous) {
        // previous is used for both the placeholder and the error image only when it is nonzero.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (previous != 0) {
            options.placeholder(previous);
            options.error(previous);

        }

        // A custom ImageViewTarget replaces the default view handling so that clearing the request
        // can stop a running GIF.
        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Passing null to super clears the view to nothing rather than to the
                        // placeholder.
                        super.onLoadCleared(null);
                        LogUtil.d(TAG, "onLoadCleared  " + placeholder);

                        // A GifDrawable handed in here is stopped and its callback detached, so it
                        // no longer animates or invalidates the view it was shown in.
                        if (placeholder instanceof GifDrawable) {
                            ((GifDrawable) placeholder).stop();
                            placeholder.setCallback(null);
                            LogUtil.d(TAG, "onLoadCleared gift reset");
                        } else if (placeholder instanceof BitmapDrawable) {
                            LogUtil.d(TAG, "onLoadCleared BitmapDrawable reset");
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        // The drawable is set directly. An animated result is not started by this
                        // method.
                        imageView.setImageDrawable(resource);

                        LogUtil.d(TAG, "setResource " + resource);
                    }
                });
    }


    /**
     * 加载图片
     */
    public static void loadImage(Context context, Object uri, ImageView imageView, Drawable previous) {
        // Same flow as the int overload, with a Drawable placeholder; null leaves both the
        // placeholder and the error image unset.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (previous != null) {
            options.placeholder(previous);
            options.error(previous);
        }

        Glide.with(context)
                .load(uri)
                .apply(options)
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(null);
                        LogUtil.d(TAG, "onLoadCleared  " + placeholder);
                        if (placeholder instanceof GifDrawable) {
                            ((GifDrawable) placeholder).stop();
                            placeholder.setCallback(null);
                            LogUtil.d(TAG, "onLoadCleared gift reset");
                        } else if (placeholder instanceof BitmapDrawable) {
                            LogUtil.d(TAG, "onLoadCleared BitmapDrawable reset");
                        }
                    }

                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        imageView.setImageDrawable(resource);
                        LogUtil.d(TAG, "setResource " + resource);
                    }
                });
    }


    /**
     * 加载图片 并且带ImageView的状态
     */
    public static void loadImageUrl(Context context, Object uri, ImageView imageView, Drawable previous, int type) {
        // Same flow as the int version of loadImageUrl, except the disk cache strategy stays ALL
        // and the memory cache is not skipped.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        LogUtil.d(TAG, "加载头像 previous = " + previous);
        if (previous != null) { //正常赋值
            options.placeholder(previous);
        } else
            if (imageView != null && imageView.getScaleType() != ImageView.ScaleType.CENTER)
                imageView.setScaleType(ImageView.ScaleType.CENTER);

        if (previous != null) {
            options.error(previous);
        }

        if (type != 0) options.override(type);


        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(uri)
                .apply(options);

        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                LogUtil.d(TAG, "加载头像 onLoadFailed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.d(TAG, "加载头像 onResourceReady");

                // The scale type is set before the listener returns false, so the drawable is
                // shown with FIT_XY.
                if (imageView != null)
                    if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY)
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                return false;
            }
        });

        if (imageView != null) requestBuilder.into(imageView);
        else requestBuilder.preload();

    }

}
