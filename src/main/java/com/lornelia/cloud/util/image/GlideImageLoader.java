/*
 * Implements the image-loader interface with Glide. URL and resource-id requests go into
 * ImageViews, GIF resources play in a loop or once, and loadAsBitmap hands a Bitmap to an
 * IDLImageCallback. Every request starts from Glide.with on the given context or the view's
 * context, so it follows that context's lifecycle. The displayImage methods use dontAnimate and a
 * transparent placeholder. All but the two GIF methods wrap the request in a try block that
 * ignores any exception, so a failed call does nothing visible. Callbacks get onFail with Glide's
 * exception, which may be null, or onSuccess once the resource is ready.
 */
package com.lornelia.cloud.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.loader.IDLImageLoader;

public class GlideImageLoader implements IDLImageLoader {

    @SuppressLint("ResourceType")
    @Override
    public void displayGif(ImageView gifImageView, int resId) {
        // asGif decodes the resource as an animated GifDrawable, and skipping the memory cache
        // makes each call decode afresh rather than reuse a cached drawable. Integer.valueOf
        // selects the resource-id overload of load, and the SuppressLint annotation silences the
        // lint check on passing a plain int there.
        Glide.with(gifImageView.getContext()).asGif()
                .apply(new RequestOptions().skipMemoryCache(true))
                .load(Integer.valueOf(resId))
                .into(gifImageView);
    }
    @SuppressLint("ResourceType")
    @Override
    public void displayGifOnce(@NonNull ImageView gifImageView, int resId) {
        Glide.with(gifImageView.getContext()).asGif()
                .apply(new RequestOptions().skipMemoryCache(true))
                .load(Integer.valueOf(resId))
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable){//GIF
                            resource.setLoopCount(1);//循环一次
                        }
                        return false;
                    }
                }).into(gifImageView);
    }
    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url) {
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions().dontAnimate().placeholder(android.R.color.transparent))
                    .into(imageView);
        }catch (Exception e){

        }
    }

    @Override
    public void loadAsBitmap(@NonNull Context context, @NonNull final String url, int width, int height, final IDLImageCallback callback) {
        try {
            // Both sizes must be positive to take the fixed-size path. Zero or negative values
            // fall to the branch that loads at the original size.
            if (width > 0 && height > 0) {
                // override sets the decode size, and submit(width, height) starts the load into a
                // future that is not kept, so the result arrives only through the listener.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .apply(new RequestOptions().override(width, height))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object
                                    model, Target<Bitmap> target, boolean isFirstResource) {
                                if (callback != null) {
                                    callback.onFail(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                           DataSource dataSource, boolean isFirstResource) {

                                if (callback != null) {
                                    // Reports the model, which is the url given to load, or an
                                    // empty string if Glide passes null. Returning false lets the
                                    // future complete as well.
                                    callback.onSuccess(model == null ? "" : model.toString(), resource);
                                }
                                return false;
                            }
                        })
                        .submit(width, height);
            } else {
                // The listener below forwards to callback.onSuccess with the model's string and
                // consumes the result, so the SimpleTarget instance passed last, which would pass url,
                // is not reached on success.
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object
                                    model, Target<Bitmap> target, boolean isFirstResource) {
                                if (callback != null) {
                                    callback.onFail(e);
                                }
                                // Returning false passes the failure on to the SimpleTarget, which
                                // does not override onLoadFailed, so callback.onFail is the only
                                // report.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                           DataSource dataSource, boolean isFirstResource) {

                                if (callback != null) {
                                    callback.onSuccess(model == null ? "" : model.toString(), resource);
                                }
                                return true;
                            }
                        }).into(new SimpleTarget<Bitmap>() {

                    // This target is created without a size, so the bitmap is loaded at its
                    // original dimensions.
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (callback != null) {
                            callback.onSuccess(url, resource);
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, int exWidth, int exHeight) {
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions().dontAnimate().placeholder(android.R.color.transparent))
                    .into(imageView);
        }catch (Exception e){

        }
    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, IDLImageCallback callback) {
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions().dontAnimate().placeholder(android.R.color.transparent))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object
                                model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {

                            if (callback != null) {
                                // onSuccess takes no arguments in this method. Returning false
                                // lets Glide set the drawable into the view after the callback
                                // runs.
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }catch (Exception e){
        }
    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, int width, int height, IDLImageCallback callback) {
        try {
            // override makes Glide decode to width by height pixels before the view applies its
            // own scaling.
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(new RequestOptions().dontAnimate().override(width, height).placeholder(android.R.color.transparent))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object
                                model, Target<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {

                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .into(imageView);
        }catch (Exception e){

        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void displayImage(@NonNull ImageView imageView, int resId) {
        try {
            // dontTransform turns off the crop or fit Glide would otherwise derive from the view's
            // scale type. The resource is decoded untransformed and scaled only by the ImageView.
            Glide.with(imageView.getContext())
                    .load(Integer.valueOf(resId))
                    .apply(new RequestOptions().dontAnimate().dontTransform().placeholder(android.R.color.transparent))
                    .into(imageView);
        }catch (Exception e){

        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void displayImage(@NonNull ImageView imageView, int resId, int width, int height) {
        try {
            // Sized with override like the URL variant, but without dontTransform, so Glide's
            // scale-type transformation still applies.
            Glide.with(imageView.getContext())
                    .load(Integer.valueOf(resId))
                    .apply(new RequestOptions().dontAnimate().override(width, height).placeholder(android.R.color.transparent))
                    .into(imageView);
        }catch (Exception e){

        }
    }
}
