/*
 * Saves a screenshot bitmap as a JPEG at quality 100 under DCIM/DLPicture on an AsyncTask worker,
 * then asks the media scanner to index the file. When the context is gone or writing fails, the
 * callback reports failure straight from the background work. Success is reported only later, from
 * onScanCompleted, with the scanned path and content Uri.
 */
package com.lornelia.gamestream.core.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * 游戏截图图片保存工具类
 */
public class PictureSaver extends AsyncTask<String, Void, Boolean> implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * Held weakly so a pending save does not keep the caller alive; if it is cleared before the
     * work runs, nothing is written and the callback gets a failure.
     */
    private WeakReference<Context> contextRef;
    private Bitmap bitmap;
    private SaveCallback callback;

    public interface SaveCallback {
        void onPictureSaved(boolean success, String filePath, Uri uri);
    }

    public PictureSaver(Context context, Bitmap bitmap, SaveCallback callback) {
        this.contextRef = new WeakReference<Context>(context);
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        //创建DLPicture文件夹，存储截图
        File pictureFold = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),"DLPicture");

        //SDCard/DCIM/DLPicture
        if (!pictureFold.exists()) {//如果不存在，那就建立这个文件夹
            // A failed mkdirs is only logged; the write below then fails and reports through the
            // callback.
            boolean created = pictureFold.mkdirs();//创建文件夹
            GSLog.info("isSuc: " + created);
        }

        String folderPath = strings[0];
        Context context = contextRef.get();
        File photoFile = null;
        if (null != context) {
            // The name comes from CommonUtils.getDate(), so two saves that get the same date
            // string write to one file, and the second overwrites the first.
            photoFile = new File(pictureFold, "DLPicture_"+ CommonUtils.getDate() + ".jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photoFile.getAbsolutePath());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            } catch (Exception e) {
                // Any failure closes the stream if it was opened, reports failure on the worker
                // thread and skips the scan.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                if (callback != null) {
                    callback.onPictureSaved(false, null, null);
                }
                return false;
            }
        }

        // Reached with no file only when the context was collected.
        if (null == photoFile) {
            if (callback != null) {
                callback.onPictureSaved(false, null, null);
            }
            return false;
        }
        // Success is not reported here; the scanner calls onScanCompleted on this object with the
        // indexed path and Uri.
        MediaScannerConnection.scanFile(context, new String[]{photoFile.toString()}, null, this);
        return true;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (callback != null) {
            // A missing path or Uri from the scanner is reported as a failure even though the file
            // was written.
            if (!TextUtils.isEmpty(path) && null != uri) {
                callback.onPictureSaved(true, path, uri);
            } else {
                callback.onPictureSaved(false, null, null);
            }
        }
    }
}
