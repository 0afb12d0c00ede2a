package com.lornelia.cloud.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.f_2;
import com.bumptech.glide.t.p.p_2;
import com.bumptech.glide.t.r.g.c_2;
import com.bumptech.glide.w.g_2;
import com.bumptech.glide.w.k.m_2;
import com.bumptech.glide.w.k.o_2;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.loader.IDLImageLoader;

/**
 * Each load is built from the view's context or the given context. Exceptions raised while
 * building it are swallowed, so the view stays unchanged and no callback runs.
 */
public class GlideImageLoader implements IDLImageLoader {

    /**
     * ResourceType lint is suppressed because resId is passed boxed as an Integer.
     */
    @SuppressLint("ResourceType")
    @Override
    public void displayGif(ImageView gifImageView, int resId) {
        f_2.f(gifImageView.getContext()).d()
                .a(new g_2().b(true))
                .a(Integer.valueOf(resId))
                .a(gifImageView);
    }
    @SuppressLint("ResourceType")
    @Override
    public void displayGifOnce(@NonNull ImageView gifImageView, int resId) {
        f_2.f(gifImageView.getContext()).d()
                .a(new g_2().b(true))
                .a(Integer.valueOf(resId))
                .b(new com.bumptech.glide.w.f_2<c_2>() {
                    @Override
                    public boolean onLoadFailed(@Nullable p_2 e, Object model, o_2<c_2> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(c_2 resource, Object model, o_2<c_2> target, com.bumptech.glide.t.a_2 dataSource, boolean isFirstResource) {
                        if (resource instanceof c_2){//GIF
                            resource.a(1);//循环一次
                        }
                        return false;
                    }
                }).a(gifImageView);
    }
    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url) {
        try {
            f_2.f(imageView.getContext())
                    .a(url)
                    .a(new g_2().g().e(android.R.color.transparent))
                    .a(imageView);
        }catch (Exception e){

        }
    }

    @Override
    public void loadAsBitmap(@NonNull Context context, @NonNull final String url, int width, int height, final IDLImageCallback callback) {
        try {
            // A size is passed only when both values are positive. Otherwise the second branch
            // loads without one.
            if (width > 0 && height > 0) {
                f_2.f(context)
                        .a()
                        .a(url)
                        .a(new g_2().a(width, height))
                        .b(new com.bumptech.glide.w.f_2<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable p_2 e, Object
                                    model, o_2<Bitmap> target, boolean isFirstResource) {
                                // callback may be null, in which case failures and successes go
                                // unreported.
                                if (callback != null) {
                                    callback.onFail(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, o_2<Bitmap> target,
                                                           com.bumptech.glide.t.a_2 dataSource, boolean isFirstResource) {

                                if (callback != null) {
                                    // The model is reported as its string, or as "" when it is
                                    // null.
                                    callback.onSuccess(model == null ? "" : model.toString(), resource);
                                }
                                return false;
                            }
                        })
                        .b(width, height);
            } else {
                // Both the listener below and the m_2 instance passed last forward to
                // callback.onSuccess. The listener passes the model's string and the m_2 instance
                // passes url.
                f_2.f(context)
                        .a()
                        .a(url)
                        .b(new com.bumptech.glide.w.f_2<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable p_2 e, Object
                                    model, o_2<Bitmap> target, boolean isFirstResource) {
                                if (callback != null) {
                                    callback.onFail(e);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, o_2<Bitmap> target,
                                                           com.bumptech.glide.t.a_2 dataSource, boolean isFirstResource) {

                                if (callback != null) {
                                    callback.onSuccess(model == null ? "" : model.toString(), resource);
                                }
                                return false;
                            }
                        }).b(new m_2<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.w.l.f_2<? super Bitmap> transition) {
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
            f_2.f(imageView.getContext())
                    .a(url)
                    .a(new g_2().g().e(android.R.color.transparent))
                    .a(imageView);
        }catch (Exception e){

        }
    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, IDLImageCallback callback) {
        try {
            f_2.f(imageView.getContext())
                    .a(url)
                    .a(new g_2().g().e(android.R.color.transparent))
                    .b(new com.bumptech.glide.w.f_2<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable p_2 e, Object
                                model, o_2<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, o_2<Drawable> target,
                                                       com.bumptech.glide.t.a_2 dataSource, boolean isFirstResource) {

                            if (callback != null) {
                                // This overload reports success without arguments, unlike
                                // loadAsBitmap, which hands over the bitmap.
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .a(imageView);
        }catch (Exception e){
        }
    }

    @Override
    public void displayImage(@NonNull ImageView imageView, @NonNull String url, int width, int height, IDLImageCallback callback) {
        try {
            f_2.f(imageView.getContext())
                    .a(url)
                    .a(new g_2().g().a(width, height).e(android.R.color.transparent))
                    .b(new com.bumptech.glide.w.f_2<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable p_2 e, Object
                                model, o_2<Drawable> target, boolean isFirstResource) {
                            if (callback != null) {
                                callback.onFail(e);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, o_2<Drawable> target,
                                                       com.bumptech.glide.t.a_2 dataSource, boolean isFirstResource) {

                            if (callback != null) {
                                callback.onSuccess();
                            }
                            return false;
                        }
                    })
                    .a(imageView);
        }catch (Exception e){

        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void displayImage(@NonNull ImageView imageView, int resId) {
        try {
            f_2.f(imageView.getContext())
                    .a(Integer.valueOf(resId))
                    .a(new g_2().g().f().e(android.R.color.transparent))
                    .a(imageView);
        }catch (Exception e){

        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void displayImage(@NonNull ImageView imageView, int resId, int width, int height) {
        try {
            f_2.f(imageView.getContext())
                    .a(Integer.valueOf(resId))
                    .a(new g_2().g().a(width, height).e(android.R.color.transparent))
                    .a(imageView);
        }catch (Exception e){

        }
    }
}
