/*
 * Static helpers that hand image loads to Glide. Each pairs a lifecycle host (Activity, Fragment
 * or Context) with a model (URL string, File, resource id or any object) and a RequestOptions mix
 * of placeholder, disk or memory cache choice, size override and crop or rounding transform. Most
 * entry points drop the call when the host, view or model is missing or the host activity is going
 * away, then run the Glide chain inside a try whose exceptions are discarded. Bitmap loads go
 * through loadBitmapWithCallback, which the blur helpers reuse by passing a null view and their
 * own callback. Rounded corners come from the nested RoundedCornersTransformation, whose pixel
 * radius feeds its disk cache key, equals and hashCode.
 */
package com.lornelia.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.R;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Holds no instance state: every method is static, and they share only the constants declared
 * below.
 */
public class GlideImageLoader {

    /**
     * Assigned in the static block and used there only to encode PACKAGE_NAME into bytes.
     */
    private static final Charset UTF8_CHARSET;
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Placeholder drawable used by most loaders below. The circle loaders use their own circular
     * placeholder instead.
     */
    private static final int placeholderResId = R.drawable.shape_default_placeholder;//默认全局占位图
    private static final int fallbackPlaceholderResId =R.drawable.shape_default_placeholder;
    private static final String PACKAGE_NAME = "com.lornelia.cloud";
    /**
     * Encoded once at class load so updateDiskCacheKey can feed the same bytes to each digest
     * without encoding the string again.
     */
    private static final byte[] PACKAGE_NAME_BYTES;

    static {
        // This order matters: UTF8_CHARSET must be set before the next line uses it to encode the
        // package name.
        UTF8_CHARSET = Charset.forName("UTF-8");
        PACKAGE_NAME_BYTES = PACKAGE_NAME.getBytes(UTF8_CHARSET);
    }


    // —————————————————————— 安卓适配 ——————————————————————

    /**
     * 加载指定尺寸的圆角图
     *
     * @param activity
     * @param iv
     * @param url
     * @param width
     * @param height
     * @param radius
     */
    public static void loadResizedRounded(Activity activity, ImageView iv, String url, int width, int height, int radius) {
        try {
            // A null or empty url returns silently. The isFinishing check keeps a new request from
            // starting on an activity that is already closing.
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            // override makes Glide decode at width x height. Inside the MultiTransformation,
            // CenterCrop runs before the rounding, so the corners are cut on the already-cropped
            // bitmap. In the reverse order the crop could trim the rounded corners away.
            // DiskCacheStrategy.ALL keeps both the source data and the transformed result on disk.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override(width, height)
                            .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(radius)))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载指定尺寸的圆角图（带占位图）
     *
     * @param activity
     * @param iv
     * @param url
     * @param width
     * @param height
     * @param radius
     */
    public static void loadResizedRoundedPlaceholder(Activity activity, ImageView iv, String url, int width, int height, int radius) {
        try {
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            // Same chain as loadResizedRounded, plus the global placeholder, which shows in the
            // view until the rounded result is ready.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override(width, height)
                            .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(radius)))
                            .placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
        }
    }
    /**
     * 加载图片
     *
     * @param fragment
     * @param iv
     * @param url
     */
    public static void loadFragmentImage(Fragment fragment, ImageView iv, String url) {
        try {
            // TextUtils.isEmpty covers both null and "". A null getActivity() means the fragment
            // is not attached, and the call then returns without loading.
            if (fragment == null || iv == null || TextUtils.isEmpty(url) || fragment.getActivity() == null) {
                return;
            }
            // Binding the request to the fragment lets Glide pause or clear it with the fragment's
            // lifecycle rather than the activity's.
            Glide.with(fragment)
                    .load(url)
                    .apply(new RequestOptions().placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片
     *
     * @param activity
     * @param iv
     * @param url
     */
    public static void loadCircleImage(Activity activity, ImageView iv, String url) {
        try {
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            // circleCrop scales and crops the image into a circle. The circular placeholder
            // matches that shape while the load runs.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.shape_default_circle_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载圆角图
     *
     * @param activity
     * @param iv
     * @param url
     * @param radius
     */
    public static void loadRoundedImage(Activity activity, ImageView iv, String url, int radius) {
        try {
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            // There is no CenterCrop here, so the rounding applies to the whole bitmap Glide
            // decoded for the view. The radius is given in dp and the transformation converts it
            // to pixels.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(radius))
                            .placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param iv
     * @param url
     */
    public static void loadImageNoAnimation(Context context, ImageView iv, String url) {
        try {
            if (null == context || null == iv || null == url || "".equals(url)) {
                return;
            }
            // skipMemoryCache(true) bypasses the in-memory cache while the disk cache stays at
            // ALL. A repeated call for the same url is therefore decoded again from disk rather
            // than taken from memory.
            Glide.with(context).load(url).apply((new RequestOptions())
                    .skipMemoryCache(true)
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载文件图片
     *
     * @param activity
     * @param iv
     * @param url
     */
    public static void loadFileImage(Activity activity, ImageView iv, String url) {
        try {
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            // url is treated as a local path and wrapped in a File. DiskCacheStrategy.NONE writes
            // nothing to the disk cache, so the file is read and decoded again on every call.
            Glide.with(activity).load(new File(url)).apply((new RequestOptions())
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 加载图片（不捕获异常）
     *
     * @param activity
     * @param iv
     * @param url
     */
    public static void loadImageUnguarded(Activity activity, ImageView iv, String url) {
        // With no try around it, anything thrown by Glide.with or into reaches the caller. Every
        // other null or finishing case returns early, as in the guarded variants.
        if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
            return;
        }
        Glide.with(activity).load(url).apply((new RequestOptions())
                .placeholder(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(iv);
    }

    /**
     * 加载按文件图片
     *
     * @param fragment
     * @param iv
     * @param url
     */
    public static void loadFileFragment(Fragment fragment, ImageView iv, String url) {
        try {
            // Besides the attachment check, this also returns when the host activity is finishing,
            // so a fragment of a closing screen starts no load.
            if (fragment == null || iv == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // Local file by path, with nothing written to the disk cache, as in loadFileImage but
            // bound to the fragment's lifecycle.
            Glide.with(fragment).load(new File(url)).apply(new RequestOptions().placeholder(placeholderResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)).into(iv);
        } catch (Exception e) {

        }
    }

    /**
     * 加载资源图片
     *
     * @param activity
     * @param iv
     * @param resourceId
     */
    public static void loadResourceImage(Activity activity, ImageView iv, int resourceId) {
        try {
            // A resourceId of 0 is treated as nothing to load, because Android never assigns 0 to
            // a real resource.
            if (null == activity || activity.isFinishing() || null == iv || 0 == resourceId) {
                return;
            }
            Glide.with(activity)
                    .load(resourceId).apply(new RequestOptions()
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 从字符串地址加载并设置Drawable
     *
     * @param context
     * @param view
     * @param object
     */
    public static void loadDrawableImage(Context context, final ImageView view, final String object) {
        try {
            if (null == context || null == view || null == object || "".equals(object)) {
                return;
            }
            // The result goes to a SimpleTarget rather than straight into the view. Glide then
            // neither sizes the request to the view nor cancels an earlier request aimed at it.
            // With no placeholder set, the view keeps its old content until the drawable arrives.
            Glide.with(context).load(object).apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> glideAnimation) {
                            // Runs only when a load succeeds. On failure the view is left
                            // unchanged.
                            view.setImageDrawable(drawable);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * loadImage 资源图 圆角
     *
     * @param activity
     * @param iv
     * @param resourceId
     * @param radius
     */
    public static void loadResourceRounded(Activity activity, ImageView iv, int resourceId, int radius) {
        try {
            if (null == activity || activity.isFinishing() || null == iv || 0 == resourceId) {
                return;
            }
            // Resource ids are read from the app package, so nothing is written to the disk cache.
            // The dp radius is rounded as in loadRoundedImage.
            Glide.with(activity)
                    .load(resourceId).apply(new RequestOptions()
                    .transform(new RoundedCornersTransformation(radius))
                    .placeholder(placeholderResId)
                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 设定从id或者字符串加载
     *
     * @param context
     * @param iv
     * @param data
     */
    public static void loadObjectImage(Object context, Object data, ImageView iv) {
        // There is no try here: any exception from Glide reaches the caller. No placeholder is set
        // either.
        if (null == context || null == data || null == iv) {
            return;
        }
        RequestOptions option = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // A host that is neither a Fragment nor a Context matches no branch, and the call then
        // does nothing.
        if (context instanceof Fragment) {
            Glide.with((Fragment) context)
                    .load(data)
                    .apply(option)
                    .into(iv);
        } else if (context instanceof Context) {
            Glide.with((Context) context)
                    .load(data)
                    .apply(option)
                    .into(iv);
        }
    }


    /**
     * load Circl Image
     *
     * @param activity
     * @param iv
     * @param url
     */
    public static void loadCircleFromActivity(Activity activity, ImageView iv, String url) {
        try {
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            // Same circle crop and placeholder as loadCircleImage, but with
            // DiskCacheStrategy.NONE, so each call fetches the url again.
            Glide.with(activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.shape_default_circle_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load ObjectImage
     *
     * @param context
     * @param data
     * @param iv
     * @param isAn
     */
    public static void loadObjectAnimated(Context context, Object data, ImageView iv, boolean isAn) {
        // There is no null guard and no try/catch; isAn selects between DiskCacheStrategy.ALL and DiskCacheStrategy.NONE.
        RequestOptions optioins = new RequestOptions()
                .diskCacheStrategy(isAn ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        // SIZE_ORIGINAL in both dimensions makes Glide decode at the source's full pixel size,
        // whatever the view's size.
        Glide.with(context)
                .load(data)
                .apply(optioins).into(iv);
    }

    /**
     * load RoundedCorners Image url
     *
     * @param fragment
     * @param iv
     * @param url
     * @param radius
     */
    public static void loadRoundedFromFragment(Fragment fragment, ImageView iv, String url, int radius) {
        try {
            // The fragment is checked through getActivity() for null and
            // finishing before loading.
            if (null == fragment || null == iv || null == url || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // Fragment-bound counterpart of loadRoundedImage, with the same dp radius, placeholder
            // and ALL disk caching.
            Glide.with(fragment)
                    .load(url)
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(radius))
                            .placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load resource Image
     *
     * @param fragment
     * @param iv
     * @param resourceId
     */
    public static void loadResourceFromFragment(Fragment fragment, ImageView iv, int resourceId) {
        try {
            // A resourceId of 0 means nothing to load.
            if (null == fragment || null == iv || 0 == resourceId || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // Plain resource load tied to the fragment, showing the global placeholder until the
            // drawable is set.
            Glide.with(fragment)
                    .load(resourceId)
                    .apply(new RequestOptions()
                            .placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load RoundedCorners Image
     *
     * @param fragment
     * @param iv
     * @param resourceId
     * @param radius
     */
    public static void loadResourceRoundedFromFragment(Fragment fragment, ImageView iv, int resourceId, int radius) {
        try {
            if (null == fragment || null == iv || 0 == resourceId || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // Same as loadResourceFromFragment, with the rounded-corner transformation added.
            Glide.with(fragment)
                    .load(resourceId)
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(radius))
                            .placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(iv);
        } catch (Exception e) {
        }
    }
    /**
     * load CircleImage Image
     *
     * @param fragment
     * @param iv
     * @param url
     */
    public static void loadCircleFromFragment(Fragment fragment, ImageView iv, String url) {
        try {
            if (null == fragment || null == iv || null == url || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            // Circle crop tied to the fragment. DiskCacheStrategy.NONE means the url is fetched
            // again on each call.
            Glide.with(fragment)
                    .load(url)
                    .apply(new RequestOptions()
                            .circleCrop()
                            .placeholder(R.drawable.shape_default_circle_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load RoundedCorners Image
     *
     * @param context
     * @param iv
     * @param url
     * @param radius
     */
    public static void loadRoundedFromContext(Context context, ImageView iv, String url, int radius) {
        try {
            // TextUtils.isEmpty rejects both a null and an empty url in one test.
            if (null == context || null == iv || TextUtils.isEmpty(url)) {
                return;
            }
            Glide.with(context)
                    .load(url)
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(radius))
                            .placeholder(placeholderResId)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    ).into(iv);
        } catch (Exception e) {
            String message = "loadimg:" + e.getMessage();
        }
    }

    /**
     * load Picture
     *
     * @param context
     * @param iv
     * @param data
     */
    public static void loadResourceFromContext(Context context, ImageView iv, int data) {
        // The guard sits outside the try, so only the Glide chain is covered by it. No placeholder
        // is set, so the view keeps its old content until the resource loads.
        if (null == context || null == iv || 0 == data) {
            return;
        }
        try {
            Glide.with(context)
                    .load(data)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                    ).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load url Picture
     *
     * @param context
     * @param iv
     * @param data
     */
    public static void loadDrawableFromContext(Context context, final ImageView iv, String data) {
        try {
            if (null == context || null == iv || null == data || "".equals(data)) {
                return;
            }
            // Same custom-target pattern as loadDrawableImage, with skipMemoryCache(true) added to the options.
            Glide.with(context).load(data).apply(new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(new SimpleTarget<Drawable>() {
                        // Like loadDrawableImage, the view is captured by the anonymous target and
                        // set only when the drawable is ready.
                        @Override
                        public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> glideAnimation) {
                            iv.setImageDrawable(drawable);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 按指定宽高预加载
     */
    public static void preloadSize(Context context, String url, int width, int height) {
        //预加载不需要显示到ImageView，只需传入宽高
        try {
            // There is no null guard. A null context or url fails inside the try and is discarded.
            // preload fetches at width x height into Glide's caches without any view, so a later
            // load of the same request can be served from them.
            Glide.with(context)
                    .load(url)
                    .preload(width, height);
        } catch (Exception e) {
        }
    }


    /**
     * The caller owns the target and decides what to do with the drawable. The memory cache is
     * skipped and the disk cache keeps everything.
     */
    public static void loadIntoTarget(Context context, String url, SimpleTarget<Drawable> target) {
        try {
            Glide.with(context).load(url).apply(new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(target);
        } catch (Exception e) {
        }
    }


    /**
     * 加载到目标
     */
    public static void loadBitmapIntoTarget(Context context, String url, Target<Bitmap> target) {
        try {
            // asBitmap forces a Bitmap result, so an animated GIF source yields a single still
            // frame.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(target);
        } catch (Exception e) {
            // Unlike most loaders here, a failure is logged with the exception message instead of
            // being dropped silently.
            AppLog.log("cz_tag", e.getMessage());
        }
    }

    // —————————————————————— 默认图适配 ——————————————————————

    /**
     * 加载图片（默认占位图）
     *
     * @param host   Activity Fragment 或 context
     * @param target url或者id或者其他target
     * @param iv
     */
    public static void loadWithDefaultPlaceholder(Object host, Object target, ImageView iv) {
        // Delegates with the class-wide placeholder. In loadObjectWithPlaceholder, a parameter of
        // the same name shadows that field.
        loadObjectWithPlaceholder(host, target, iv, placeholderResId);
    }

    /**
     * 设定从id或者字符串加载
     *
     * @param object
     * @param data
     * @param iv
     * @param placeholderResId
     */
    public static void loadObjectWithPlaceholder(Object object, Object data, ImageView iv, int placeholderResId) {
        // The same id serves as placeholder and as error image, so a failed load leaves the
        // placeholder in view.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            // A detached fragment has no activity, and a destroyed activity cannot host a load, so
            // either case returns before Glide.with is called.
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null || fragmentActivity.isDestroyed()) {
                return;
            }

            Glide.with(fragment)
                    .load(data)
                    .apply(options)
                    .into(iv);
        } else if (object instanceof Activity) {
            // The Activity branch must come before the plain Context branch, because an Activity
            // is also a Context. In the other order this isDestroyed check would be skipped.
            if (((Activity) object).isDestroyed()) {
                return;
            }

            Glide.with((Context) object)
                    .load(data)
                    .apply(options)
                    .into(iv);
        } else if (object instanceof Context) {
            // Any other Context, such as the application context, gets no lifecycle check. There
            // is no try in this method, so exceptions reach the caller.
            Glide.with((Context) object)
                    .load(data)
                    .apply(options)
                    .into(iv);
        }
    }


    /**
     * 设定磁盘缓存或者内存缓存
     *
     * @param context
     * @param data
     * @param iv
     * @param isAn
     */
    public static void loadObjectWithFlag(Context context, Object data, ImageView iv, boolean isAn) {
        // isAn picks the disk cache strategy: ALL when true, NONE when false. Placeholder and
        // error image are both the global placeholder.
        RequestOptions optioins = new RequestOptions()
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .diskCacheStrategy(isAn ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);

        Glide.with(context)
                .load(data)
                .apply(optioins)
                .into(iv);
    }


    /**
     * get Bitmap from url
     *
     * @param context
     * @param data
     * @param iv
     * @param callback
     */
    public static void loadBitmapWithCallback(Object context, Object data, final ImageView iv, final BitmapCallback callback) {
        SimpleTarget<Bitmap> target;
        // A view that has been laid out gives the target its size, and Glide downsamples to fit
        // it. Before layout, or with no view, the width is 0 and the no-argument SimpleTarget is
        // used, which requests the original size. For example, a 300x200 view asks for a 300x200
        // fit, while an unmeasured view gets the full image.
        boolean hasDimensions = iv != null && iv.getWidth() > 0 && iv.getHeight() > 0;
        if (hasDimensions) {
            target = new SimpleTarget<Bitmap>(iv.getWidth(), iv.getHeight()) {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                    // A non-null callback takes the bitmap and the view is not touched. Otherwise
                    // the bitmap is set straight on the view.
                    if (null != callback) {
                        callback.onBitmapReady(bitmap);
                    } else {
                        iv.setImageBitmap(bitmap);
                    }
                }
            };
        } else {
            target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
                    if (null != callback) {
                        callback.onBitmapReady(bitmap);
                    } else {
                        iv.setImageBitmap(bitmap);
                    }
                }
            };
        }

        // Memory cache skipped, disk cache ALL. Both targets above share these options.
        RequestOptions optioins = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Only Fragment and Context hosts start a load. Any other host type leaves the target
        // unused and the callback is never called.
        if (context instanceof Fragment) {
            Glide.with((Fragment) context)
                    .asBitmap()
                    .load(data)
                    .apply(optioins)
                    .into(target);
        } else if (context instanceof Context) {
            Glide.with((Context) context)
                    .asBitmap()
                    .load(data)
                    .apply(optioins)
                    .into(target);
        }

    }

    /**
     * blur bitmap from url
     *
     * @param activity
     * @param data
     * @param callback
     */
    public static void loadBlurredBitmap(final Context activity, Object data, final BitmapCallback callback) {
        // The null view makes hasDimensions false, so the bitmap arrives at full size. Because the
        // callback here is non-null, the view is never dereferenced.
        loadBitmapWithCallback(activity, data, null, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Passes radius 8.0F and each dimension divided by 5 using integer division. For
                // example, a 1000x600 bitmap gives 200 and 120, and a source narrower than 5
                // pixels gives a width of 0.
                Bitmap blurredbBitmap = BlurHelper.INSTANCE.blurBitmap(activity, bitmap, 8.0F, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
                callback.onBitmapReady(blurredbBitmap);
            }
        });
    }

    /**
     * blur bitmap from url
     *
     * @param activity
     * @param data
     * @param radius
     * @param callback
     */
    public static void loadBlurredBitmapRadius(final Context activity, Object data, final float radius, final BitmapCallback callback) {
        loadBitmapWithCallback(activity, data, null, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Same as loadBlurredBitmap except that the caller chooses the radius. The two
                // dimensions are still one fifth of the source's.
                Bitmap blurredbBitmap = BlurHelper.INSTANCE.blurBitmap(activity, bitmap, radius, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
                callback.onBitmapReady(blurredbBitmap);
            }
        });
    }

    /**
     * 循环播放次数
     *
     * @param context
     * @param model
     * @param result
     * @param loopCount
     */
    public static void loadGifLooped(Context context, Object model, final ImageView result, final int loopCount) {
        // When the context, model or view is null, the method does nothing. RESOURCE caches only
        // the decoded result on disk, not the source data.
        if (context != null && model != null && result != null) {
            RequestOptions options = (new RequestOptions()).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context).load(model).apply(options).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // Only a drawable of type GifDrawable is shown. Any other drawable is dropped, and the
                    // view keeps what it showed before.
                    if (resource instanceof GifDrawable) {
                        GifDrawable gif = (GifDrawable) resource;
                        // The loop count is set before start so the first run already uses it.
                        gif.setLoopCount(loopCount);
                        result.setImageDrawable(resource);
                        // The drawable is set by hand rather than through a view target, so
                        // nothing else starts the animation. Without this call the GIF would sit
                        // on its first frame.
                        gif.start();
                    }

                }
            });
        }
    }


    /**
     * transition
     */
    public static class RoundedCornersTransformation extends BitmapTransformation {
        /**
         * Radius in pixels, fixed at construction. It is used for drawing, for the disk cache key
         * and for equality.
         */
        private final float cornerRadius;

        public RoundedCornersTransformation() {
            // The default radius is 5 dp.
            this(5);
        }

        public RoundedCornersTransformation(int dp) {
            // Converts dp to pixels with the system display density. For example, density 3.0 and
            // dp 5 give 15.0 px.
            cornerRadius = Resources.getSystem().getDisplayMetrics().density * (float) dp;
        }

        /**
         * A null input returns null. Otherwise the output has the input's width and height,
         * reusing a pooled ARGB_8888 bitmap when the pool supplies one.
         */
        private Bitmap applyRoundedCorners(BitmapPool pool, Bitmap original) {
            if (original == null) {
                return null;
            }
            // The size is taken from the original, not from outWidth or outHeight, so this
            // transformation never resizes.
            Bitmap toTransform = pool.get(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            if (toTransform == null) {
                toTransform = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(toTransform);
            Paint paint = new Paint();
            // CLAMP tiling paints the original's pixels into whatever shape is drawn. Only the
            // rounded rectangle is drawn, so the corners outside it keep the target bitmap's
            // existing pixels.
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Anti-aliasing smooths the curved edges of the corners.
            paint.setAntiAlias(true);
            // The rectangle covers the whole bitmap, so only the four corners are cut. A radius of
            // 15 px trims a 15 px arc at each corner.
            RectF rect = new RectF(0.0F, 0.0F, (float) original.getWidth(), (float) original.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            return toTransform;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Glide passes in the bitmap it has already sized for the request. The output is
            // always a separate bitmap from the input.
            return applyRoundedCorners(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The package bytes come first, then the radius as 4 big-endian float bytes. Results
            // for different radii therefore get different disk cache keys, and a cached 10 dp
            // result is never reused for 20 dp.
            messageDigest.update(PACKAGE_NAME_BYTES);
            messageDigest.update(ByteBuffer.allocate(4).putFloat(cornerRadius).array());
        }

        @Override
        public boolean equals(Object o) {
            // Equality rests on the pixel radius alone, matching the cache key above. Two
            // instances built from the same dp on one device are equal, and Glide's caches rely on
            // this.
            return o instanceof RoundedCornersTransformation
                    && ((RoundedCornersTransformation) o).cornerRadius == cornerRadius;
        }

        @Override
        public int hashCode() {
            // Combines the package name's hash with the radius's float bits, so instances that are
            // equal by radius give equal hash codes.
            return PACKAGE_NAME.hashCode() * 31 + Float.floatToIntBits(cornerRadius);
        }
    }

    /**
     * Receives the decoded bitmap once Glide delivers it. loadBitmapWithCallback and both blur
     * helpers report results through this.
     */
    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }


}
