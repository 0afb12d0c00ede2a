package com.lornelia.gamestream.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Builds pressed/normal selectors from images on the net, for keys drawn with the server's art.
 */
public class SelectorUtil {

    /**
     * Loads both images and sets a selector (pressed image while pressed, normal image otherwise)
     * on the view. Until the pressed image arrives, or when it has no url, the normal image shows
     * in both states.
     */
    public static void addSeletorFromNet(Context context, String normalUrl, String pressedUrl, final ImageView view) {
        if (context == null || view == null || TextUtils.isEmpty(normalUrl)) {
            return;
        }
        final Drawable[] images = new Drawable[2];
        load(context, normalUrl, images, 0, view);
        if (!TextUtils.isEmpty(pressedUrl)) {
            load(context, pressedUrl, images, 1, view);
        }
    }

    private static void load(Context context, String url, final Drawable[] images, final int index, final ImageView view) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                images[index] = resource;
                applySelector(images, view);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private static void applySelector(Drawable[] images, ImageView view) {
        if (images[0] == null) {
            return;
        }
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, images[1] != null ? images[1] : images[0]);
        selector.addState(new int[]{}, images[0]);
        view.setImageDrawable(selector);
    }
}
