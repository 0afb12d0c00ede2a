package com.lornelia.gamestream.core.loader;

import android.graphics.Bitmap;

/**
 * Result of an image load of {@link DLImageLoader}: onSuccess() when an image is shown in its view,
 * onSuccess(path, bitmap) when a bitmap is loaded, onFail on an error.
 */
public interface IDLImageCallback {
    void onSuccess();

    void onSuccess(String path, Bitmap bitmap);

    void onFail(Throwable tr);
}
