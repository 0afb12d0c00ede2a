/*
 * Each load first passes canLoad, which rejects a null, finishing or destroyed activity, and
 * model, which turns empty text into null and other text into a String. into then skips a null
 * view and applies optional RequestOptions before handing the request to Glide. The overloads
 * differ in argument order or in the options they pass: center crop, circle crop, rounded corners
 * or placeholder. Fragment overloads check that the fragment is added and then use its activity.
 * Bitmap and background loads use custom Glide targets instead of into(view), so their result goes
 * to a view's background or to a BitmapCallback.
 */
package com.lornelia.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading for the screens, on Glide. A model is what Glide loads: a URL or path string, a
 * resource id, a Uri or a File. Nothing is loaded for a finished activity or a fragment that is
 * not attached, and a null or empty model shows the placeholder if one is given.
 */
public final class ImageLoader {

    /** Receives a loaded bitmap. */
    public interface BitmapCallback {
        /**
         * Glide delivers target results on the main thread, so an implementation may touch views
         * directly.
         */
        void onBitmap(Bitmap bitmap);
    }

    private ImageLoader() {
    }

    /**
     * Glide.with throws for a destroyed activity, so this check runs before every with(context).
     * Application and other non-activity contexts always pass.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            // Activity.isDestroyed exists only from API 17, so older devices are judged by
            // isFinishing alone.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
        }
        return true;
    }

    private static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * An empty string becomes null, so Glide sees no model rather than an unloadable one. A
     * SpannableString "a.png" becomes the plain String "a.png", which Glide's string loaders
     * accept.
     */
    private static Object model(Object model) {
        if (model instanceof CharSequence && ((CharSequence) model).length() == 0) {
            return null;
        }
        if (model instanceof CharSequence) {
            return model.toString();
        }
        return model;
    }

    private static void into(Context context, Object model, ImageView view, RequestOptions options) {
        if (view == null || !canLoad(context)) {
            return;
        }
        RequestBuilder<Drawable> builder = with(context).load(model(model));
        if (options != null) {
            builder = builder.apply(options);
        }
        builder.into(view);
    }

    private static RequestOptions rounded(int radiusDp, Context context) {
        // Converts dp to pixels, rounded to the nearest pixel: 8 dp at density 2.75 gives 22 + 0.5
        // = 22.5, truncated to 22.
        int px = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
        // Glide's RoundedCorners rejects a radius of 0, so 0 dp still gives 1 px. CenterCrop runs
        // first so the corners are cut on the image as it fills the view.
        return new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Math.max(px, 1)));
    }

    // ---- (context, model, view) ----

    public static void loadImage(Context context, Object model, ImageView view) {
        into(context, model, view, null);
    }

    public static void loadImage(Context context, ImageView view, Object model) {
        into(context, model, view, null);
    }

    /** Loads with rounded corners of radiusDp. */
    public static void loadImage(Context context, ImageView view, Object model, int radiusDp) {
        // rounded() reads the context's resources before into() checks anything, so a null context
        // has to stop here.
        if (context == null) {
            return;
        }
        into(context, model, view, rounded(radiusDp, context));
    }

    public static void loadImage(Fragment fragment, ImageView view, Object model) {
        // A fragment that is not added may have no activity, and nothing can be loaded for it.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        into(fragment.getActivity(), model, view, null);
    }

    public static void load(Context context, Object model, ImageView view) {
        into(context, model, view, null);
    }

    public static void load(Context context, ImageView view, Object model) {
        into(context, model, view, null);
    }

    public static void load(Context context, ImageView view, Object model, int radiusDp) {
        loadImage(context, view, model, radiusDp);
    }

    public static void load(Fragment fragment, ImageView view, Object model, int radiusDp) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        loadImage(fragment.getActivity(), view, model, radiusDp);
    }

    /** Fetches the image into Glide's cache at the given size (Integer.MIN_VALUE: original size) without showing it. */
    public static void load(Context context, Object model, int width, int height) {
        // A null or empty model preloads nothing.
        if (!canLoad(context) || model(model) == null) {
            return;
        }
        with(context).load(model(model)).preload(width, height);
    }

    /** Loads the image into the target (e.g. to show a dialog once its picture is there). */
    public static void loadInto(Context context, Object model, Target<Drawable> target) {
        if (!canLoad(context)) {
            return;
        }
        with(context).load(model(model)).into(target);
    }

    public static void displayImage(Context context, ImageView view, Object model) {
        into(context, model, view, null);
    }

    public static void displayImage(Context context, Object model, ImageView view) {
        into(context, model, view, null);
    }

    public static void displayResource(Context context, ImageView view, int resId) {
        into(context, resId, view, null);
    }

    public static void loadResource(Context context, ImageView view, int resId) {
        into(context, resId, view, null);
    }

    public static void loadImageResource(Context context, int resId, ImageView view) {
        into(context, resId, view, null);
    }

    public static void loadUrl(Context context, ImageView view, String url) {
        into(context, url, view, null);
    }

    public static void loadIcon(Context context, ImageView view, String url) {
        into(context, url, view, null);
    }

    public static void loadBanner(Context context, String url, ImageView view) {
        // Center crop fills the banner view, trimming the image's overflow instead of letting it
        // letterbox.
        into(context, url, view, new RequestOptions().centerCrop());
    }

    public static void loadActivityImage(Activity activity, ImageView view, String url) {
        into(activity, url, view, null);
    }

    // ---- placeholders ----

    public static void loadImageWithPlaceholder(Context context, Object model, ImageView view, int placeholder) {
        // The same resource is used as placeholder and error, so a failed or null model leaves the
        // default image showing.
        into(context, model, view, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public static void loadWithPlaceholder(Context context, Object model, ImageView view, int placeholder) {
        loadImageWithPlaceholder(context, model, view, placeholder);
    }

    public static void loadImageWithDefault(Context context, Object model, ImageView view, int defaultRes) {
        loadImageWithPlaceholder(context, model, view, defaultRes);
    }

    // ---- avatars ----

    /** Loads a round avatar. */
    public static void loadAvatar(Context context, ImageView view, String url) {
        into(context, url, view, new RequestOptions().transform(new CircleCrop()));
    }

    /** Loads a round avatar and hands the loaded bitmap to the callback, if any. */
    public static void loadAvatar(Context context, String url, final ImageView view, final BitmapCallback callback) {
        // Without a callback there is no bitmap to hand over, so the plain circle-crop load into
        // the view is used.
        if (callback == null) {
            loadAvatar(context, view, url);
            return;
        }
        if (view == null || !canLoad(context)) {
            return;
        }
        // asBitmap is used because the callback needs a Bitmap. CustomViewTarget keeps the request
        // on the view, so a later load into the same view replaces this one.
        with(context).asBitmap().load(model(url)).apply(new RequestOptions().transform(new CircleCrop()))
                .into(new CustomViewTarget<ImageView, Bitmap>(view) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        view.setImageBitmap(resource);
                        callback.onBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // errorDrawable is null when no error image was set, which clears the
                        // view.
                        view.setImageDrawable(errorDrawable);
                    }

                    @Override
                    protected void onResourceCleared(Drawable placeholder) {
                        view.setImageDrawable(placeholder);
                    }
                });
    }

    public static void loadAvatar(Fragment fragment, String url, ImageView view, BitmapCallback callback) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        loadAvatar(fragment.getActivity(), url, view, callback);
    }

    // ---- backgrounds and bitmaps ----

    /** Sets the loaded image as the view's background. */
    public static void loadBackground(Context context, final View view, String url) {
        if (view == null || !canLoad(context)) {
            return;
        }
        // A custom target is used because into(view) would set the image content; only the
        // background is changed here.
        with(context).load(model(url)).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            // On failure or clearing, the view keeps whatever background it had.
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
            }
        });
    }

    /** Loads the image as a bitmap with rounded corners of radiusDp and hands it to the callback. */
    public static void loadBitmap(Context context, String url, int radiusDp, final BitmapCallback callback) {
        if (!canLoad(context) || callback == null) {
            return;
        }
        // CustomTarget's no-argument constructor asks for the original size, so the corner radius
        // in pixels applies to the full-size bitmap.
        with(context).asBitmap().load(model(url)).apply(rounded(radiusDp, context)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onBitmap(resource);
            }

            // There is no view to reset, and a failed load never reaches the callback.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /** Loads the image, blurs it with the given radius and hands the result to the callback. */
    public static void loadBlurBitmap(final Context context, String url, final float radius, final BitmapCallback callback) {
        if (!canLoad(context) || callback == null) {
            return;
        }
        with(context).asBitmap().load(model(url)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // This runs in the main-thread result callback, blurring the bitmap at its full
                // loaded width and height.
                Bitmap blurred = BlurHelper.INSTANCE.blurBitmap(context, resource, radius, resource.getWidth(), resource.getHeight());
                callback.onBitmap(blurred);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void loadBlurBitmap(Context context, String url, int radius, BitmapCallback callback) {
        // The int radius is widened to float and passed on unchanged.
        loadBlurBitmap(context, url, (float) radius, callback);
    }
}
