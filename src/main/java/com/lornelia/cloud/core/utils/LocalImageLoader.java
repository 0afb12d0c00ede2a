/*
 * Hands a local image file to Glide, which loads it and puts the result into the given ImageView,
 * and tells the optional listener whether the load worked.
 */
package com.lornelia.cloud.core.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Shows an image file that is already on the device.
 */
public class LocalImageLoader {

    private LocalImageLoader() {
    }

    public static void loadFile(ImageView imageView, File file, RequestListener<Drawable> listener) {
        // A null view or file ends the call quietly, so the listener hears nothing in that case.
        if (imageView == null || file == null) {
            return;
        }
        Glide.with(imageView)
                .load(file)
                .listener(listener)
                .into(imageView);
    }
}
