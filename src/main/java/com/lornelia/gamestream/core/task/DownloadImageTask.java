/*
 * Saves a bitmap as a full-quality JPEG in a DLPicture folder under the public DCIM directory on a
 * background thread, then asks the media scanner to index it. Failures before the scan are
 * reported to the listener from doInBackground; a successful save is reported only later, from
 * onScanCompleted.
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

public class DownloadImageTask extends AsyncTask<String, Void, Boolean> implements MediaScannerConnection.OnScanCompletedListener
{
    /**
     * Weak so the task does not keep the context alive; if it has been collected, no file is
     * written and the listener gets a failure.
     */
    private WeakReference<Context> mContextWeakReference;

    private OnDownloadImageListener mListener;

    private Bitmap mBitmap;


    public DownloadImageTask(Context context , Bitmap bitmap , OnDownloadImageListener listener)
    {
        mContextWeakReference = new WeakReference<Context>(context);
        mBitmap = bitmap;
        mListener = listener;
    }


    @Override
    protected Boolean doInBackground(String... params) {
        File directoryFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM),"DLPicture");
        File mFile = null;
        if (!directoryFile.exists()){
            // The result is only logged; if creation failed, opening the stream below throws and
            // takes the failure path.
            boolean isMkdirsSuc = directoryFile.mkdirs();
            GSLog.info("isSuc: " + isMkdirsSuc);
        }
        String url = params[0];

        Context context = mContextWeakReference.get();
        if (null != context){
            // The name comes only from CommonUtils.getDate(), so two saves with the same value
            // write to the same file.
            mFile = new File(directoryFile , "DLPicture_" + CommonUtils.getDate() + ".jpg");

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mFile.getAbsolutePath());
                mBitmap.compress(Bitmap.CompressFormat.JPEG,100,fos);
                fos.close();
            } catch (Exception e) {
                // Closes the stream here too, since the close in the try is skipped when an
                // exception is thrown earlier.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
                if (null != mListener){
                    // Runs on the background thread, not the UI thread.
                    mListener.onDownload(false , null , null);
                }
                return false;
            }
        }


        if(mFile==null) {
            if (null != mListener){
                mListener.onDownload(false , null , null);
            }
            return false;
        }

        // Returning true only means the scan was requested; the listener's result comes from
        // onScanCompleted.
        MediaScannerConnection.scanFile(context, new String[]{mFile.toString()}, null, this);

        return true;
    }


    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (null != mListener) {
            // An empty path or a null uri from the scanner counts as a failed save.
            if (TextUtils.isEmpty(path) || uri == null){
                mListener.onDownload(false , null , null);
            }else {
                mListener.onDownload(true , path , uri);
            }
        }
    }

    public interface OnDownloadImageListener
    {
        void onDownload(boolean isSuc , String path, Uri uri);
    }

}
