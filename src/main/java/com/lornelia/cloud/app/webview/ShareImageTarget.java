/*
 * Receives the bitmap loaded for ShareImageTask and shares it as an image, with the same bitmap as
 * its thumbnail, to the platform tapped on the share board. The result goes to a
 * ShareResultListener whose content id is the board's share address, so that address is what the
 * page-share report sends as its type.
 */
package com.lornelia.cloud.app.webview;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

class ShareImageTarget extends SimpleTarget<Bitmap> {
    final ShareImageTask task;
    ShareImageTarget(ShareImageTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        UMImage image = new UMImage(task.listener.activity,bitmap);
        image.setThumb(new UMImage(task.listener.activity,bitmap));
        new ShareAction(task.listener.activity).setPlatform(task.media)
                .setCallback(task.listener.activity.new ShareResultListener(task.listener.shareUrl))
                .withMedia(image)
                .share();
    }
}
