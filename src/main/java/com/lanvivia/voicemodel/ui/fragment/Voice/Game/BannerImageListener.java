/*
 * Glide listener for banner images: when an image is ready, it switches the target ImageView to
 * FIT_XY, which stretches the picture to the view's bounds. Both callbacks return false, so Glide
 * still applies the image or the error to the target itself.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Game;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BannerImageListener implements RequestListener {
    final VoiceGameFragment fragment;
    final ImageView view;

    BannerImageListener(VoiceGameFragment fragment, ImageView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        return false;
    }
}
