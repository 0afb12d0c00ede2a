package com.lornelia.cloud.app.webview;

import android.graphics.Bitmap;
import android.support.annotation.f0;
import android.support.annotation.g0;

import com.bumptech.glide.w.k.m_2;
import com.bumptech.glide.w.l.f_2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;

class ShareImageTarget extends m_2<Bitmap> {
    final ShareImageTask task;
    ShareImageTarget(ShareImageTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onResourceReady(@f0 Bitmap bitmap, @g0 f_2<? super Bitmap> transition) {
        UMImage image = new UMImage(task.listener.activity,bitmap);
        image.setThumb(new UMImage(task.listener.activity,bitmap));
        new ShareAction(task.listener.activity).setPlatform(task.media)
                .setCallback(task.listener.activity.new ShareResultListener(task.listener.shareUrl))
                .withMedia(image)
                .share();
    }
}
