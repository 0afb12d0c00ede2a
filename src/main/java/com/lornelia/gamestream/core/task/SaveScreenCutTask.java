package com.lornelia.gamestream.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Saves a screen capture; {@link ScreenCaptureSaver} does the work, this names its listener the
 * way the stream presenter calls it.
 */
public class SaveScreenCutTask extends ScreenCaptureSaver {

    public interface OnSaveScreenCutTaskLister {
        void onStartSave();

        /**
         * Called off the UI thread.
         */
        void onSavePic(boolean isSucceed, String savePath, Uri shareUri, Bitmap bitmap);
    }

    public SaveScreenCutTask(Context context, final OnSaveScreenCutTaskLister listener) {
        super(context, new SaveListener() {
            @Override
            public void onSaveStart() {
                if (listener != null) {
                    listener.onStartSave();
                }
            }

            @Override
            public void onSaveResult(boolean result, String path, Uri uri, Bitmap saveBitmap) {
                if (listener != null) {
                    listener.onSavePic(result, path, uri, saveBitmap);
                }
            }
        });
    }
}
