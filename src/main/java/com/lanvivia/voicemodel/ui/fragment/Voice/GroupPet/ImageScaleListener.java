/*
 * Glide request listener for the banner images: once an image loads, it switches the target
 * ImageView to FIT_XY so the picture stretches to fill the banner. Both callbacks return false, so
 * Glide still handles success and failure itself.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageScaleListener implements RequestListener {

       final VoiceGroupPetFragment fragment;
       final ImageView imageView;

    ImageScaleListener(VoiceGroupPetFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // This is set only on success, so a failed load leaves the view's scale type unchanged.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return false;
    }
}
