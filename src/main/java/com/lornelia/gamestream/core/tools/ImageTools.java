/*
 * Offers two static entry points for image work. downloadImage first loads the URL as a Bitmap
 * through DLImageLoader. On success it hands that bitmap and the URL to a DownloadImageTask that
 * runs on the shared GameStreamExecutor, and on failure it reports straight to the listener.
 * saveScreenCut passes an Image to a SaveScreenCutTask on the same executor.
 */
package com.lornelia.gamestream.core.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import com.lornelia.gamestream.core.loader.DLImageLoader;
import com.lornelia.gamestream.core.loader.IDLImageCallback;
import com.lornelia.gamestream.core.task.DownloadImageTask;
import com.lornelia.gamestream.core.task.SaveScreenCutTask;
import com.lornelia.gamestream.core.utils.GameStreamExecutor;

/**
 * Image相关的工具
 */
public class ImageTools {

    /**
     * 下载图片
     */
    public static void downloadImage(final Context context, final String imgUrl,
                                     final DownloadImageTask.OnDownloadImageListener listener) {
        DLImageLoader.getInstance().loadAsBitmap(context, imgUrl, 0, 0, new IDLImageCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccess(String path, Bitmap bitmap) {
                // The URL goes in as the task's execute argument, while the already loaded bitmap
                // goes in through the constructor.
                new DownloadImageTask(context, bitmap, listener).executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(), new String[]{imgUrl});
            }

            @Override
            public void onFail(Throwable tr) {
                // The listener may be null; on a load failure no task is started and the caller
                // gets false with null values.
                if (listener != null)
                    listener.onDownload(false, null, null);
            }
        });
    }

    /**
     * 截屏保存
     */
    public static void saveScreenCut(Context context, Image image,
                                     SaveScreenCutTask.OnSaveScreenCutTaskLister listener) {
        new SaveScreenCutTask(context, listener).executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(), image);
    }
}
