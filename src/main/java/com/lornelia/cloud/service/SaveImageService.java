/*
 * Copies an image file into the device's picture storage on an IntentService worker thread, then
 * notifies the media scanner and shows a result toast. startSave packs the source Uri and File
 * into intent extras, and onHandleIntent unpacks them for saveImage. saveImage names the copy
 * after the Uri's last path segment, or the file's own name, and swaps the extension for one
 * matching the detected image type. Toasts are posted through a Handler created in onCreate, which
 * runs on the main thread, whereas onHandleIntent does not.
 */
package com.lornelia.cloud.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.DialogUtils;
import com.lornelia.cloud.support.FilePathUtils;
import com.lornelia.cloud.support.ImageTypeUtils;
import com.lornelia.cloud.util.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @description 保存图片
 */
public class SaveImageService extends IntentService {
    /**
     * Extra keys are prefixed with the full class name so they cannot clash with other extras on
     * the same intent.
     */
    private static final String EXTRA_PREFIX = SaveImageService.class.getName() + ".";
    private static final String EXTRA_URI = EXTRA_PREFIX + "uri";
    private static final String EXTRA_FILE = EXTRA_PREFIX + "file";

    private Handler handler;

    public SaveImageService() {
        super(SaveImageService.class.getSimpleName());
    }

    public static void startSave(Uri uri, File file, Context context) {
        context.startService(new Intent(context, SaveImageService.class)
                .putExtra(EXTRA_URI, uri)
                .putExtra(EXTRA_FILE, file));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created here on the main thread so that showToast can post UI work back from the worker
        // thread.
        handler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Uri uri = intent.getParcelableExtra(EXTRA_URI);
        File file = (File) intent.getSerializableExtra(EXTRA_FILE);
        saveImage(uri, file);
    }

    private void saveImage(Uri uri, File file) {
        try {
            String lastSegmentPath = uri.getLastPathSegment();
            // A null or empty last path segment falls back to the source file's name.
            String fileName = TextUtils.isEmpty(lastSegmentPath) ? file.getName() : lastSegmentPath;
            String mineType;
            try {
                InputStream inputStream = new FileInputStream(file);
                // The stream is closed on both paths. On any throwable it is closed quietly and
                // the error is rethrown. An IOException then leaves mineType null, so the original
                // name is kept.
                try {
                    mineType = ImageTypeUtils.getMimeType(inputStream);
                } catch (Throwable t) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {
                    }
                    throw t;
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                mineType = null;
            }
            // Example: content detected as image/png maps through MimeTypeMap to "png", and that
            // extension is passed to replaceExtension for fileName.
            if (!TextUtils.isEmpty(mineType)) {
                String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(mineType);
                fileName = FilePathUtils.replaceExtension(fileName, type);
            }
            File picFile = FileHelper.getPictureFile(fileName);
            FileHelper.copyFile(file, picFile);
            // Scanning the copied path makes it visible to media queries such as the gallery. No
            // scan callback is needed.
            MediaScannerConnection.scanFile(SaveImageService.this, new String[]{picFile.getPath()}, null, null);
            showToast(R.string.gallery_save_successful);
        } catch (Exception e) {
            // Any failure ends in the failure toast rather than escaping the service, including a
            // null uri or file read from the intent.
            e.printStackTrace();
            showToast(R.string.gallery_save_failed);
        }
    }

    private void showToast(final int messageRes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showToast(messageRes, SaveImageService.this);
            }
        });
    }
}
