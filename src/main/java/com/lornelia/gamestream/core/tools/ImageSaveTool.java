package com.lornelia.gamestream.core.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.task.PictureSaver;
import com.lornelia.gamestream.core.utils.GameStreamExecutor;

/**
 * Saves a picture of the gallery (by its address) into DCIM/DLPicture.
 */
public class ImageSaveTool {

    /**
     * Loads the picture, then writes it on the stream executor; the callback hears the saved file
     * (or false when loading or writing fails). It is called off the UI thread.
     */
    public static void saveImage(final Context context, final String imagePath, final PictureSaver.SaveCallback callback) {
        DLImageLoader.getInstance().loadAsBitmap(context, imagePath, 0, 0, new IDLImageCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                new PictureSaver(context, bitmap, callback)
                        .executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(), imagePath);
            }

            @Override
            public void onFail(Throwable tr) {
                if (callback != null) {
                    callback.onPictureSaved(false, null, null);
                }
            }
        });
    }
}
