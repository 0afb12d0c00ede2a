package com.lornelia.gamestream.core.loader;

import android.content.Context;
import android.support.annotation.f0;
import android.support.annotation.v;
import android.widget.ImageView;

/**
 * Backend that DLImageLoader delegates to. Each method matches a DLImageLoader method with the
 * same signature, so a method added here needs a matching wrapper there.
 */
public interface IDLImageLoader {
    void loadAsBitmap(@f0 Context context, @f0 String url, int loadW, int loadH,
                      IDLImageCallback callback);
    void displayGif(@f0 ImageView iv, @v int resId);
    void displayGifOnce(@f0 ImageView iv, @v int resId);
    void displayImage(@f0 ImageView iv, @v int resId);
    void displayImage(@f0 ImageView iv, @v int resId, int loadW, int loadH);
    void displayImage(@f0 ImageView iv, @f0 String url);
    void displayImage(@f0 ImageView iv, @f0 String url, int loadW, int loadH);
    void displayImage(@f0 ImageView iv, @f0 String url, IDLImageCallback callback);
    void displayImage(@f0 ImageView iv, @f0 String url, int loadW, int loadH, IDLImageCallback callback);
}
