/*
 * Sets up the Fresco image pipeline once, with a size-capped disk cache in the app cache
 * directory, and downloads a starter image to disk. Callers must run init first, because
 * saveStarterImage uses Fresco's global pipeline. saveStarterImage fetches a decoded bitmap at
 * screen size and writes it as a PNG through saveBitmap inside the subscriber callback. On success
 * it stores the file path in SPController under STARTER_IMAGE_PATH_KEY. On a fetch failure it
 * clears that stored path.
 */
package com.lornelia.cloud.components.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lornelia.base.db.SPController;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.support.GlobalConfig;
import com.lornelia.cloud.util.FileHelper;
import com.lornelia.gamestream.core.utils.GSLog;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrescoLoader {

    private static final String TAG = "FrescoLoader";
    // 缓存图片的最大值
    private static final int MAX_DISK_CACHE_SIZE = 104857600;
    // 当磁盘空间处于低水平
    private static final int LOW_DISK_CACHE_SIZE = 62914560;
    // 当磁盘空间处于很低的水平
    private static final int VERY_LOW_DISK_CACHE_SIZE = 20971520;
    // 缓存目录名
    private static final String CACHE_DIR_NAME = "ImagePipeLine";
    /**
     * Not read inside this class; callers can pass it as the fileName argument of
     * saveStarterImage.
     */
    public static final String STARTER_IMAGE_FILE_NAME = "starter.png";
    public static final String STARTER_IMAGE_PATH_KEY = "KEY_STARTER_IMAGE_PATH";
    /**
     * Guards init so that Fresco.initialize runs only once; it is set only after initialization
     * succeeds.
     */
    private boolean     initialized;
    /**
     * Set by init to the cache dir plus "starter" plus a trailing separator; it stays null until
     * init runs.
     */
    public  String starterPath;

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and exactly once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static final FrescoLoader INSTANCE = new FrescoLoader();
    }

    public static FrescoLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        if (initialized) {
            GSLog.info("FrescoLoader hasInit");
            return;
        }

        long start = System.currentTimeMillis();
        // Downsampling lets decodes honour the ResizeOptions given in saveStarterImage, such as
        // screen-sized starter images.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.
                newBuilder(context).
                setDownsampleEnabled(true);

        String cacheDirPath = FileHelper.getCacheDirPath(context);

        GSLog.info("FrescoLoader init");
        // An empty cache path stops init here, so initialized stays false and a later call can
        // retry.
        if (TextUtils.isEmpty(cacheDirPath)) {
            throw new IllegalStateException("the cache dir is null");
        }

        starterPath = cacheDirPath + File.separator +"starter"+File.separator;
        GSLog.info("FrescoLoader --mStrStarterPath--> " + starterPath);
        if (!TextUtils.isEmpty(cacheDirPath)) {
            // The cache lives in cacheDirPath/ImagePipeLine and is capped at 100 MiB normally, 60
            // MiB on low disk and 20 MiB on very low disk.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.
                    newBuilder(context).
                    setBaseDirectoryPath(new File(cacheDirPath)).
                    setBaseDirectoryName(CACHE_DIR_NAME).
                    setMaxCacheSize(MAX_DISK_CACHE_SIZE).
                    setMaxCacheSizeOnLowDiskSpace(LOW_DISK_CACHE_SIZE).
                    setMaxCacheSizeOnVeryLowDiskSpace(VERY_LOW_DISK_CACHE_SIZE).
                    build();
            builder.setMainDiskCacheConfig(diskCacheConfig);
        }

        Fresco.initialize(context, builder.build());
        this.initialized = true;

        GSLog.info("FrescoLoader init consume " + (System.currentTimeMillis() - start));
    }

    public void saveStarterImage(String url, final String dirPath, final String fileName) {
        // The decode is resized to the screen size from GlobalConfig, so large sources produce
        // smaller bitmaps.
        ImageRequest mImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(GlobalConfig.getInstance().screenWidth,
                        GlobalConfig.getInstance().screenHeight))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage
                    (mImageRequest, DalongApplication.getInstance());
            // CallerThreadExecutor runs the callbacks on whichever thread delivers the result, so
            // the PNG write happens there.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // The bitmap is only valid during this callback, so it is written to disk
                    // synchronously before returning.
                    if (bitmap != null) {
                        String savePath = saveBitmap(bitmap, dirPath, fileName);
                        if (!TextUtils.isEmpty(savePath)) {
                            SPController.getInstance().setStringValue(STARTER_IMAGE_PATH_KEY, savePath);
                            GSLog.info("FrescoLoader -------saveImageFromDataSource---success---> " + savePath);
                        } else {
                            GSLog.info("FrescoLoader -------saveImageFromDataSource---failed---> 1");
                        }
                    } else {
                        GSLog.info("FrescoLoader -------saveImageFromDataSource---failed---> 2");
                    }
                }
                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    // A fetch failure stores an empty path, so readers of STARTER_IMAGE_PATH_KEY
                    // see that no starter image is available.
                    SPController.getInstance().setStringValue(STARTER_IMAGE_PATH_KEY, "");
                    GSLog.info("FrescoLoader -------saveImageFromDataSource---failed---> 3");
                }
            }, CallerThreadExecutor.getInstance());

    }

    /**
     * 保存bitmap
     */
    private String saveBitmap(Bitmap bitmap, String dirPath, String fileName) {
        // Returns "" for an empty dirPath; the caller treats "" as a failed save.
        if (TextUtils.isEmpty(dirPath))
            return "";
        File imageDir = new File(dirPath);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        File imagePath;
        try {
            imagePath = new File(dirPath, fileName);
            // Any old file with the same name is deleted first, so the new image replaces it.
            if (imagePath.exists()) {
                imagePath.delete();
            }
            final FileOutputStream fos = new FileOutputStream(imagePath.getAbsolutePath());
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // This also catches the FileNotFoundException thrown when the directory could not be
            // created.
            return "";
        }
        // Returns dirPath joined with fileName, the same value that the caller stores.
        return imagePath.toString();
    }

}
