/*
 * Runnable posted by ShareBoardClickListener that starts loading the image address with the
 * application context and hands the bitmap to a ShareImageTarget, which does the share; the chosen
 * platform is kept here for that target.
 */
package com.lornelia.cloud.app.webview;

import android.content.Context;

import com.lornelia.cloud.util.GlideImageLoader;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareImageTask implements Runnable {
    final ShareBoardClickListener listener;
    final SHARE_MEDIA media;

    ShareImageTask(ShareBoardClickListener listener, SHARE_MEDIA media) {
        this.listener = listener;
        this.media = media;
    }

    @Override
    public void run(){
        Context applicationContext = listener.activity.getApplicationContext();
        GlideImageLoader.loadBitmapIntoTarget(applicationContext,listener.imageUrl,new ShareImageTarget(this));
    }
}
