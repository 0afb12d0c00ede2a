/*
 * Shows one image from a URL passed in the intent, lets the user zoom it, and can save it as a PNG
 * into a folder on external storage. initData reads the extras and finishes at once on an empty
 * URL; otherwise it starts the Glide load and works out the target file. The loaded Bitmap is kept
 * in a field so save can write it later. Saving runs after the storage permission check passes and
 * happens on a background task. It then asks the media scanner to index the file and hides the
 * save button on the UI thread. Tapping the image closes the screen.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.utils.ChatManager;
import com.lanvivia.voicemodel.utils.MD5Utils;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PermissionKit;
import com.lanvivia.voicemodel.utils.ToastUtil;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.iv_img)
    PhotoView imgView;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private String saveDirPath = Environment.getExternalStorageDirectory() + File.separator + "云电脑";
    private File saveDir = new File(saveDirPath);
    private Bitmap bitmap;
    private File file;
    private String fileName;
    private String filePath;
    private String imgUrl;
    private String code;
    private PhotoViewAttacher photoAttacher;

    /**
     * mkdir creates only the last path segment, which is enough here because the parent is the
     * external storage root.
     */
    private void createSaveDir() {
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
    }

    private void loadImage() {
        // The progress indicator shown here is stopped by whichever callback runs: ready, failed
        // or cleared.
        showProgress();
        Glide.with(activity)
                .asBitmap()
                .load(imgUrl)
                .into(new CustomViewTarget<View, Bitmap>(imgView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        stopProgress();
                        // Stored for save(); while it is null (still loading or failed), tapping
                        // save writes nothing.
                        bitmap = resource;
                        try {
                            stopProgress();
                            imgView.setImageBitmap(resource);
                            // A new attacher is created for each delivered resource, enabling zoom
                            // with a minimum scale of 0.5, so the image can shrink to half its
                            // fitted size.
                            photoAttacher = new PhotoViewAttacher(imgView);
                            photoAttacher.setZoomable(true);
                            photoAttacher.setMinimumScale(0.5f);
                            imgView.measure(0, 0);
                            photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                                @Override
                                public void onPhotoTap(View view, float x, float y) {
                                    finish();
                                }

                                @Override
                                public void onOutsidePhotoTap() {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        stopProgress();
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        stopProgress();
                        if (imgView != null) {
                            imgView.setImageResource(0);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imgUrl = getIntent().getStringExtra("imgUrl");
        code = getIntent().getStringExtra("code");
        Logger.d("---->ImgUrl" + imgUrl);
        // A missing or empty extra ends the screen before any load or file work starts.
        if (TextUtils.isEmpty(imgUrl)) {
            ToastUtil.show(R.string.voice_uninvalid_img_path);
            finish();
            return;
        }
        loadImage();
        createSaveDir();
        // The file name depends only on imgUrl, so the same URL always maps to the same .png in
        // saveDirPath. If that file already exists the save button is hidden, so an image already
        // on disk is not offered for saving again.
        fileName = MD5Utils.md5Decode32(imgUrl);
        filePath = saveDirPath + File.separator + fileName + ".png";
        file = new File(filePath);
        if (file.exists()) {
            tvSave.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on a background task (see save). PNG is lossless, so the quality argument of 100 has no
     * effect. A write failure returns before scanning or hiding the button, which leaves the
     * button available for another try.
     */
    private void saveBitmap(Bitmap bitmap) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        // 其次把文件插入到系统图库
        Intent intent;
        // From KitKat on, the file is scanned directly. Older versions get a broadcast instead.
        // Because file always names a .png path, the directory branch applies only if that path is
        // a folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) // 适配Android 4.4
        {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            sendBroadcast(intent);
        }
        if (tvSave != null) {
            // post moves the button change and toast back to the UI thread, because this method
            // runs on a background task.
            tvSave.post(() -> {
                tvSave.setVisibility(View.GONE);
                ToastUtil.show(R.string.add_complete);
            });
        }
    }

    @OnClick(R.id.iv_img)
    @Override
    public void close() {
        finish();
    }

    @OnClick(R.id.tv_save)
    public void save() {
        // With permission granted, the code extra, its parsed form and 73 go to
        // OnLayUtils.onLayTabProductCodeClick, and the bitmap is saved if it has loaded. Without
        // permission, only a toast is shown.
        PermissionKit.checkFileExternalPermission(this, (granted, showRationale, permissions) -> {
            if (granted) {
                OnLayUtils.onLayTabProductCodeClick(code, ChatManager.parseCode(code), 73);
                if (bitmap != null) {
                    // The bitmap field is read when the task runs, not when it is queued.
                    App.getAppBridge().executeBackgroundTask(() -> saveBitmap(bitmap));
                }
            } else {
                ToastUtil.show(R.string.voice_miss_write_permission);
            }
        });

    }
}
