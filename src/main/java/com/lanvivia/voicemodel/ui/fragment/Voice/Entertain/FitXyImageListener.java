/*
 * Glide request listener that switches its ImageView to FIT_XY once an image is ready, so the
 * loaded picture stretches to fill the view bounds.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Entertain;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载完成后设置拉伸
 */
class FitXyImageListener implements RequestListener {

    final VoiceEntertainFragment fragment;
    final ImageView imageView;

    FitXyImageListener(VoiceEntertainFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;

    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Returning false lets Glide still place the resource on the target itself; this listener
        // only changes the scale type.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                                boolean isFirstResource) {
        // Returning false on failure keeps Glide's normal failure handling, and the scale type is
        // left as it was.
        return false;
    }
}
