/*
 * Saves a screen-capture Image as a PNG under DCIM/DLPicture on a background thread, then asks the
 * media scanner to index the file. doInBackground copies the first image plane into an ARGB_8888
 * bitmap, crops off row padding, writes the file and calls MediaScannerConnection.scanFile with
 * this object as callback. onScanCompleted then reports success or failure. onSaveResult is called
 * from doInBackground or from the scanner callback, not from onPostExecute.
 */
package com.lornelia.gamestream.core.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.lornelia.gamestream.core.utils.CommonUtil;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class ScreenCaptureSaver extends AsyncTask<Image, Void, Bitmap> implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Held weakly so the task does not keep the Context alive. If the Context has been collected,
     * scanning is skipped and failure is reported.
     */
    private WeakReference<Context> contextRef;
    private SaveListener listener;
    /**
     * Set only in onPostExecute. An AsyncTask runs once, so failures reported from doInBackground
     * pass null, and onScanCompleted passes null or this task's bitmap depending on which callback
     * runs first.
     */
    private Bitmap lastBitmap;

    /**
     * 通过截屏工具类获取Bitmap对象后，执行该异步任务来保存
     * 其内使用了媒体库通知去更新，
     * 避免在相册中找不到的问题
     */
    public ScreenCaptureSaver(Context context,SaveListener listener) {
        contextRef = new WeakReference<>(context);
        this.listener = listener;
    }


    public interface SaveListener {
        void onSaveStart();

        /**
         *  此方法是在线程中调用，onPostExecute乱序问题，媒体库通知
         * @param result     标识异步任务执行状态
         * @param path       对应图片的路径
         * @param uri        对应的Uri
         * @param saveBitmap 上次任务完成时保存的bitmap对象
         */
        void onSaveResult(boolean result, String path, Uri uri,Bitmap saveBitmap);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onSaveStart();
        }
    }


    @Override
    protected Bitmap doInBackground(Image... params) {
        // A missing Image is reported as failure before any file work.
        if (params == null || params.length < 1 || params[0] == null) {
            if (listener != null) {
                listener.onSaveResult(false, null, null,lastBitmap);
            }
            return null;
        }
        File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"DLPicture");

        // mkdirs returns false when the folder already exists, so the result is only logged.
        GSLog.info("SaveScreenCutTask isMkDirs: " + imagePath.mkdirs());

        int width;
        int height;
        File fileImage = null;
        Bitmap bitmap = null;

        Image image = params[0];
        width = image.getWidth();
        height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        // Example: width 1080, pixelStride 4 and rowStride 4352 give 32 padding bytes. That is 8
        // extra pixels, so the bitmap is 1088 wide to match the buffer's row layout, and it is
        // then cropped back to 1080.
        int rowPadding = rowStride - pixelStride * width;
        bitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
        FileOutputStream out = null;
        // The pixels have already been copied into the bitmap, so the Image can be released.
        image.close();
        try {
            //保存到本地，并通知媒体库刷新

            if (bitmap != null) {
                // The name comes from CommonUtil.getDate(); if that file already exists, it is
                // overwritten.
                fileImage = new File(imagePath, "DLPicture_" + CommonUtil.getDate() + ".png");
                if (!fileImage.exists()) {
                    GSLog.info("SaveScreenCutTask isCreateNewFile: " + fileImage.createNewFile());
                }
                //保存图片，同步操作
                out = new FileOutputStream(fileImage);
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            // On a write error the stream is closed, failure is reported and no scan is started.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (listener != null) {
                listener.onSaveResult(false, null, null,lastBitmap);
            }
            return null;
        }
        Context context = contextRef.get();
        // A successful save is only reported later, in onScanCompleted. The bitmap is still
        // returned when the scan is skipped.
        if (context != null && fileImage != null) {
            //媒体库通知更新图片
            MediaScannerConnection.scanFile(context, new String[]{fileImage.toString()}, null, this);
        } else {
            if (listener != null) {
                listener.onSaveResult(false, null, null,lastBitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void onScanCompleted(final String path, final Uri uri) {
        // Success requires both a Uri and a non-empty path from the scanner.
        if (uri != null && !TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onSaveResult(true, path, uri,lastBitmap);
            }
        } else {
            if (listener != null) {
                listener.onSaveResult(false, path, uri,lastBitmap);
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        //保存之前bitmap赋值在此，不被回收
        lastBitmap = bitmap;
    }
}
