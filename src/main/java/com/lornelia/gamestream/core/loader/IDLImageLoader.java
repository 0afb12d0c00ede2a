/*
 * Contract for a pluggable image back end. Callers pass an ImageView, or a Context for
 * loadAsBitmap, together with a drawable resource id or a URL, and optionally a target width and
 * height and a callback.
 */
package com.lornelia.gamestream.core.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.DrawableRes;
import android.widget.ImageView;

public interface IDLImageLoader {
    void loadAsBitmap(@NonNull Context context, @NonNull String url, int loadW, int loadH,
                      IDLImageCallback callback);
    void displayGif(@NonNull ImageView iv, @DrawableRes int resId);
    void displayGifOnce(@NonNull ImageView iv, @DrawableRes int resId);
    /**
     * The resource and URL overloads differ only by int versus String, so the static argument type
     * picks which one runs.
     */
    void displayImage(@NonNull ImageView iv, @DrawableRes int resId);
    void displayImage(@NonNull ImageView iv, @DrawableRes int resId, int loadW, int loadH);
    void displayImage(@NonNull ImageView iv, @NonNull String url);
    void displayImage(@NonNull ImageView iv, @NonNull String url, int loadW, int loadH);
    void displayImage(@NonNull ImageView iv, @NonNull String url, IDLImageCallback callback);
    void displayImage(@NonNull ImageView iv, @NonNull String url, int loadW, int loadH, IDLImageCallback callback);
}
