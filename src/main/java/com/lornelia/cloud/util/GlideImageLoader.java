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
import android.support.annotation.f0;
import android.support.annotation.g0;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.t.p.i_2;
import com.bumptech.glide.t.p.z.e_2;
import com.bumptech.glide.t.r.g.c_2;
import com.bumptech.glide.w.g_2;
import com.bumptech.glide.w.k.m_2;
import com.bumptech.glide.w.k.o_2;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.R;

import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideImageLoader {

    private static final Charset UTF8_CHARSET;
    private static final String CHARSET_NAME = "UTF-8";
    /**
     * Shared placeholder for all loaders except the circle ones. fallbackPlaceholderResId points
     * to the same drawable.
     */
    private static final int placeholderResId = R.drawable.shape_default_placeholder;//默认全局占位图
    private static final int fallbackPlaceholderResId =R.drawable.shape_default_placeholder;
    private static final String PACKAGE_NAME = "com.lornelia.cloud";
    private static final byte[] PACKAGE_NAME_BYTES;

    static {
        // Encoded once at class load and reused by every disk cache key update of
        // RoundedCornersTransformation.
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
            // Nothing is loaded for a null or finishing activity, a null view, or a null or empty
            // url. A whitespace-only url still goes through. Exceptions are swallowed, so the
            // caller gets no signal of failure.
            if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
                return;
            }
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .a(width, height)
                            .h()
                            .b(new RoundedCornersTransformation(radius))
                            .a(i_2.a)
                    ).a(iv);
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
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .a(width, height)
                            .h()
                            .b(new RoundedCornersTransformation(radius))
                            .e(placeholderResId)
                            .a(i_2.a)
                    ).a(iv);
        } catch (Exception e) {
        }
    }
    /**
     * 加载图片
     *
     * @param fragment
     * @param iv
     * @param obj
     */
    public static void loadFragmentImage(Fragment fragment, ImageView iv, String obj) {
        try {
            // Only a null getActivity() is rejected here. Unlike the other fragment loaders, a
            // finishing activity is not checked.
            if (fragment == null || iv == null || TextUtils.isEmpty(obj) || fragment.getActivity() == null) {
                return;
            }
            f_2.a(fragment)
                    .a(obj)
                    .a(new g_2().e(placeholderResId)
                            .a(i_2.a)
                    ).a(iv);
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
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .e(placeholderResId)
                            .a(i_2.a)
                    ).a(iv);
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
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .b(new RoundedCornersTransformation(radius))
                            .e(placeholderResId)
                            .a(i_2.a)
                    ).a(iv);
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
            // Takes a Context rather than an Activity, so there is no finishing check; only null
            // or empty input is rejected.
            f_2.f(context).a(url).a((new g_2())
                    .b(true)
                    .e(placeholderResId)
                    .a(i_2.a)
            ).a(iv);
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
            f_2.a(activity).a(new File(url)).a((new g_2())
                    .e(placeholderResId)
                    .a(i_2.b)
            ).a(iv);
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
        // There is no try/catch here. Unlike most loaders in this class, any exception from the
        // load reaches the caller.
        if (null == activity || activity.isFinishing() || null == iv || null == url || "".equals(url)) {
            return;
        }
        f_2.a(activity).a(url).a((new g_2())
                .e(placeholderResId)
                .a(i_2.a)
        ).a(iv);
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
            // Rejects a fragment whose activity is null or finishing before a File is built from
            // url.
            if (fragment == null || iv == null || url == null || "".equals(url) || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }
            f_2.a(fragment).a(new File(url)).a(new g_2().e(placeholderResId)
                    .a(i_2.b)).a(iv);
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
            // Resource id 0 is never a valid Android resource, so it is treated as nothing to
            // load.
            if (null == activity || activity.isFinishing() || null == iv || 0 == resourceId) {
                return;
            }
            f_2.a(activity)
                    .a(resourceId).a(new g_2()
                    .e(placeholderResId)
                    .a(i_2.b))
                    .a(iv);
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
            // The result goes to a custom target that sets the drawable itself, so the view is
            // only touched once the resource is ready.
            f_2.f(context).a(object).a(new g_2()
                    .a(i_2.a))
                    .b(new m_2<Drawable>() {
                        @Override
                        public void onResourceReady(@f0 Drawable drawable, @g0 com.bumptech.glide.w.l.f_2<? super Drawable> glideAnimation) {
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
            f_2.a(activity)
                    .a(resourceId).a(new g_2()
                    .b(new RoundedCornersTransformation(radius))
                    .e(placeholderResId)
                    .a(i_2.b))
                    .a(iv);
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
        // There is no try/catch. A host that is neither a Fragment nor a Context is ignored
        // silently, and an Activity takes the Context branch.
        if (null == context || null == data || null == iv) {
            return;
        }
        g_2 option = new g_2()
                .a(i_2.b);

        if (context instanceof Fragment) {
            f_2.a((Fragment) context)
                    .a(data)
                    .a(option)
                    .a(iv);
        } else if (context instanceof Context) {
            f_2.f((Context) context)
                    .a(data)
                    .a(option)
                    .a(iv);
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
            // Circle loads use their own circular placeholder rather than the shared default.
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .d()
                            .e(R.drawable.shape_default_circle_placeholder)
                            .a(i_2.b)
                    ).a(iv);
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
        // There is no null guard and no try/catch; isAn selects between i_2.a and i_2.b.
        g_2 optioins = new g_2()
                .a(isAn ? i_2.a : i_2.b)
                .a(Integer.MIN_VALUE, Integer.MIN_VALUE);
        f_2.f(context)
                .a(data)
                .a(optioins).a(iv);
    }

    /**
     * load RoundedCorners Image url
     *
     * @param activity
     * @param iv
     * @param url
     * @param radius
     */
    public static void loadRoundedFromFragment(Fragment activity, ImageView iv, String url, int radius) {
        try {
            // The Fragment parameter named activity is checked through getActivity() for null and
            // finishing before loading.
            if (null == activity || null == iv || null == url || "".equals(url) || activity.getActivity() == null || activity.getActivity().isFinishing()) {
                return;
            }
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .b(new RoundedCornersTransformation(radius))
                            .e(placeholderResId)
                            .a(i_2.a)
                    ).a(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load resource Image
     *
     * @param activity
     * @param iv
     * @param url
     */
    public static void loadResourceFromFragment(Fragment activity, ImageView iv, int url) {
        try {
            // The int parameter named url is a resource id, so 0 means nothing to load.
            if (null == activity || null == iv || 0 == url || activity.getActivity() == null || activity.getActivity().isFinishing()) {
                return;
            }
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .e(placeholderResId)
                            .a(i_2.b)
                    ).a(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load RoundedCorners Image
     *
     * @param activity
     * @param iv
     * @param url
     * @param radius
     */
    public static void loadResourceRoundedFromFragment(Fragment activity, ImageView iv, int url, int radius) {
        try {
            if (null == activity || null == iv || 0 == url || activity.getActivity() == null || activity.getActivity().isFinishing()) {
                return;
            }
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .b(new RoundedCornersTransformation(radius))
                            .e(placeholderResId)
                            .a(i_2.b)
                    ).a(iv);
        } catch (Exception e) {
        }
    }
    /**
     * load CircleImage Image
     *
     * @param activity
     * @param iv
     * @param url
     */
    public static void loadCircleFromFragment(Fragment activity, ImageView iv, String url) {
        try {
            if (null == activity || null == iv || null == url || "".equals(url) || activity.getActivity() == null || activity.getActivity().isFinishing()) {
                return;
            }
            f_2.a(activity)
                    .a(url)
                    .a(new g_2()
                            .d()
                            .e(R.drawable.shape_default_circle_placeholder)
                            .a(i_2.b)
                    ).a(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load RoundedCorners Image
     *
     * @param activity
     * @param iv
     * @param url
     * @param radius
     */
    public static void loadRoundedFromContext(Context activity, ImageView iv, String url, int radius) {
        try {
            // TextUtils.isEmpty rejects both null and empty url in one check.
            if (null == activity || null == iv || TextUtils.isEmpty(url)) {
                return;
            }
            f_2.f(activity)
                    .a(url)
                    .a(new g_2()
                            .b(new RoundedCornersTransformation(radius))
                            .e(placeholderResId)
                            .a(i_2.a)
                    ).a(iv);
        } catch (Exception e) {
            String message = "loadimg:" + e.getMessage();
        }
    }

    /**
     * load Picture
     *
     * @param activity
     * @param iv
     * @param data
     */
    public static void loadResourceFromContext(Context activity, ImageView iv, int data) {
        // The guard sits outside the try. Behaviour is the same as the other loaders, since null
        // and zero comparisons cannot throw.
        if (null == activity || null == iv || 0 == data) {
            return;
        }
        try {
            f_2.f(activity)
                    .a(data)
                    .a(new g_2()
                            .a(i_2.b)
                    ).a(iv);
        } catch (Exception e) {
        }
    }

    /**
     * load url Picture
     *
     * @param activity
     * @param iv
     * @param data
     */
    public static void loadDrawableFromContext(Context activity, final ImageView iv, String data) {
        try {
            if (null == activity || null == iv || null == data || "".equals(data)) {
                return;
            }
            // Same custom-target pattern as loadDrawableImage, with b(true) added to the options.
            f_2.f(activity).a(data).a(new g_2()
                    .b(true)
                    .a(i_2.a))
                    .b(new m_2<Drawable>() {
                        @Override
                        public void onResourceReady(@f0 Drawable drawable, @g0 com.bumptech.glide.w.l.f_2<? super Drawable> glideAnimation) {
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
            // Nothing is shown on screen; the request is sized at width x height, and any failure
            // is swallowed.
            f_2.f(context)
                    .a(url)
                    .a(width, height);
        } catch (Exception e) {
        }
    }


    public static void loadIntoTarget(Context context, String url, m_2<Drawable> target) {
        try {
            // There is no null guard; the caller-supplied target receives the result, and failures
            // are swallowed.
            f_2.f(context).a(url).a(new g_2()
                    .b(true)
                    .a(i_2.a))
                    .b(target);
        } catch (Exception e) {
        }
    }


    /**
     * 加载到目标
     */
    public static void loadBitmapIntoTarget(Context context, String url, o_2<Bitmap> target) {
        try {
            f_2.f(context)
                    .a()
                    .a(url)
                    .a(new g_2()
                            .a(i_2.a))
                    .b(target);
        } catch (Exception e) {
            // This is the only loader in this class that reports a failure, and only through the
            // debug log.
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
        // The placeholderResId parameter shadows the static field, so the caller's resource is the
        // one passed to both e and b.
        g_2 options = new g_2()
                .b(true)
                .e(placeholderResId)
                .b(placeholderResId)
                .a(i_2.a);

        // Order matters here. Activity must be tested before Context because every Activity is a
        // Context, and only the Fragment and Activity branches check isDestroyed.
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity.isDestroyed()) {
                return;
            }

            f_2.a(fragment)
                    .a(data)
                    .a(options)
                    .a(iv);
        } else if (object instanceof Activity) {
            if (((Activity) object).isDestroyed()) {
                return;
            }

            // The Activity is handed over as a plain Context, not through the Activity overload
            // used by the other loaders.
            f_2.f((Context) object)
                    .a(data)
                    .a(options)
                    .a(iv);
        } else if (object instanceof Context) {
            // A plain Context gets no lifecycle check before loading.
            f_2.f((Context) object)
                    .a(data)
                    .a(options)
                    .a(iv);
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
        g_2 optioins = new g_2()
                .e(placeholderResId)
                .b(placeholderResId)
                .a(isAn ? i_2.a : i_2.b);

        f_2.f(context)
                .a(data)
                .a(optioins)
                .a(iv);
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
        m_2<Bitmap> target;
        // The view's size is used only once both sides are positive, which means after layout.
        // With no view, or before layout, the target is built without a size.
        boolean hasDimensions = iv != null && iv.getWidth() > 0 && iv.getHeight() > 0;
        if (hasDimensions) {
            target = new m_2<Bitmap>(iv.getWidth(), iv.getHeight()) {
                @Override
                public void onResourceReady(@f0 Bitmap bitmap, @g0 com.bumptech.glide.w.l.f_2<? super Bitmap> glideAnimation) {
                    // A non-null callback takes precedence: the view is then left untouched and
                    // the callback decides what to do with the bitmap.
                    if (null != callback) {
                        callback.onBitmapReady(bitmap);
                    } else {
                        iv.setImageBitmap(bitmap);
                    }
                }
            };
        } else {
            target = new m_2<Bitmap>() {
                @Override
                public void onResourceReady(@f0 Bitmap bitmap, @g0 com.bumptech.glide.w.l.f_2<? super Bitmap> glideAnimation) {
                    if (null != callback) {
                        callback.onBitmapReady(bitmap);
                    } else {
                        iv.setImageBitmap(bitmap);
                    }
                }
            };
        }

        g_2 optioins = new g_2()
                .b(true)
                .a(i_2.a);

        // Fragment is tested first so the fragment overload is chosen for it; a host that is
        // neither a Fragment nor a Context loads nothing.
        if (context instanceof Fragment) {
            f_2.a((Fragment) context)
                    .a()
                    .a(data)
                    .a(optioins)
                    .b(target);
        } else if (context instanceof Context) {
            f_2.f((Context) context)
                    .a()
                    .a(data)
                    .a(optioins)
                    .b(target);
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
        // Passing a null view makes loadBitmapWithCallback use its no-size target. callback must
        // not be null, because it is called without a check once the bitmap is ready.
        loadBitmapWithCallback(activity, data, null, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                // Blurs with radius 8 at a fifth of each dimension, so a 1080x720 bitmap is
                // blurred at 216x144. Integer division gives 0 for a side under 5 pixels.
                Bitmap blurredbBitmap = BlurHelper.instance.blurBitmap(activity, bitmap, 8.0F, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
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
                // Same fifth-size scaling as loadBlurredBitmap, but with the caller's blur radius;
                // 2000x1000 gives 400x200.
                Bitmap blurredbBitmap = BlurHelper.instance.blurBitmap(activity, bitmap, radius, bitmap.getWidth() / 5, bitmap.getHeight() / 5);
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
        // Null arguments skip the load silently; there is no try/catch, so other exceptions reach
        // the caller.
        if (context != null && model != null && result != null) {
            g_2 options = (new g_2()).a(i_2.d);
            f_2.f(context).a(model).a(options).b(new m_2<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, com.bumptech.glide.w.l.f_2<? super Drawable> transition) {
                    // Only a drawable of type c_2 is shown. Any other drawable is dropped, and the
                    // view keeps what it showed before.
                    if (resource instanceof c_2) {
                        c_2 gif = (c_2) resource;
                        gif.a(loopCount);
                        result.setImageDrawable(resource);
                        gif.start();
                    }

                }
            });
        }
    }


    /**
     * transition
     */
    public static class RoundedCornersTransformation extends com.bumptech.glide.t.r.c.g_2 {
        private static float cornerRadius;

        public RoundedCornersTransformation() {
            // Default corner radius is 5 dp.
            this(5);
        }

        public RoundedCornersTransformation(int dp) {
            // Converts dp to pixels with the system display density; with density 3.0 and the
            // default 5 dp the corner radius is 15 px.
            cornerRadius = Resources.getSystem().getDisplayMetrics().density * (float) dp;
        }

        private static Bitmap applyRoundedCorners(e_2 pool, Bitmap original) {
            // A null source yields null rather than an empty bitmap.
            if (original == null) {
                return null;
            }
            // The output is taken at the source's own size, so outWidth and outHeight play no part
            // in the result. ARGB_8888 keeps an alpha channel, so the cut-away corners stay
            // transparent.
            Bitmap toTransform = pool.a(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            // When nothing comes back from the pool, a fresh bitmap of the same size and config is
            // allocated instead.
            if (toTransform == null) {
                toTransform = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(toTransform);
            Paint paint = new Paint();
            // The shader paints the source pixels through the rounded rectangle. Because the
            // rectangle matches the bitmap size exactly, CLAMP only affects edge pixels.
            paint.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rect = new RectF(0.0F, 0.0F, (float) original.getWidth(), (float) original.getHeight());
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            return toTransform;
        }

        @Override
        protected Bitmap transform(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
            return applyRoundedCorners(pool, toTransform);
        }

        @Override
        public void updateDiskCacheKey(@f0 MessageDigest messageDigest) {
            messageDigest.update(PACKAGE_NAME_BYTES);
        }
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }


}
