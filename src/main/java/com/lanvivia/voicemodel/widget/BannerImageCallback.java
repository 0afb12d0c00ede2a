package com.lanvivia.voicemodel.widget;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Sizes the voice tab's banner to its image: once a banner image has loaded, the banner (the
 * image's parent) gets the height that keeps the image's aspect ratio across the tab's width. A
 * failed load keeps the placeholder and the current height.
 */
public class BannerImageCallback implements RequestListener<Drawable> {

    private final View tabView;
    private final ImageView imageView;

    public BannerImageCallback(View tabView, ImageView imageView) {
        this.tabView = tabView;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        int width = tabView.getWidth();
        int imageWidth = resource.getIntrinsicWidth();
        int imageHeight = resource.getIntrinsicHeight();
        View banner = imageView.getParent() instanceof View ? (View) imageView.getParent() : imageView;
        if (width > 0 && imageWidth > 0 && imageHeight > 0) {
            ViewGroup.LayoutParams params = banner.getLayoutParams();
            int height = width * imageHeight / imageWidth;
            if (params != null && params.height != height) {
                params.height = height;
                banner.setLayoutParams(params);
            }
        }
        return false;
    }
}
