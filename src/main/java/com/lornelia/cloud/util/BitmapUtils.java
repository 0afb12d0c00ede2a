/*
 * Helpers that build, scale, crop and save Android bitmaps, each working only on its arguments.
 * createSolidBitmap decodes a resource and hands it to fillBitmapColor. saveBitmap delegates to
 * saveBitmapToDir with the camera save path and JPEG format.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvivia.voicemodel.constant.StorageConstants;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Decodes with the resources of the context held by ContextUtil, not a context passed in by
     * the caller.
     */
    public static Bitmap createSolidBitmap(int color, int resId){
        Bitmap bitmap = BitmapFactory.decodeResource(ContextUtil.getContext().getResources(), resId);
        return fillBitmapColor(color, bitmap);
    }

    /**
     * Divides each side by scaled using integer division, so scaled must be positive. For example,
     * 1080x720 with scaled 4 gives a 270x180 thumbnail cropped from the center.
     */
    public static Bitmap createThumbnail(Bitmap source, int scaled) {
        if (source == null) {
            return null;
        }
        int height = source.getHeight();
        int width = source.getWidth();
        return ThumbnailUtils.extractThumbnail(source,
                width / scaled, height / scaled);
    }

    /**
     * Fills the whole area with the color first, then draws the bitmap over it, so transparent
     * pixels show the color. The result is a new bitmap with the source's size and config.
     */
    public static Bitmap fillBitmapColor(int color, Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap newb = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(newb);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return newb;
    }
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return saveBitmapToDir(context,bitmap, StorageConstants.cameraSavePath,false);
    }

    /**
     * The file name is the current time in milliseconds plus ".png" or ".jpeg", written at quality
     * 100. The media scanner broadcast lets galleries list the new file. The path is returned only
     * when compress reports success, otherwise null.
     */
    public static String saveBitmapToDir(Context context, Bitmap bitmap, String filePath, boolean png) {
        if(context == null || bitmap == null || TextUtils.isEmpty(filePath)){
            return null;
        }
        File file = FileHelper.createFile(filePath,(System.currentTimeMillis()) + (png ? ".png" : ".jpeg"));
        boolean res = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            res = bitmap.compress(png ? Bitmap.CompressFormat.PNG :
                    Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(file);
            if(context != null){
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            }

            return res ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Scales so the shorter side equals the target, then crops the centered square. For example,
     * 400x300 with size 150 gives needCuttingSize 400*150/300 = 200, a 200x150 scale and 25 pixels
     * cut from each side. If either side is not larger than the target, the input comes back
     * unchanged. If scaling or cropping throws, the result is null.
     */
    public static Bitmap cropSquareBitmap(Bitmap bitmap, int mIvBitmapSize) {
        if (bitmap == null || mIvBitmapSize <= 0) {
            return null;
        }
        int oldX = bitmap.getWidth();
        int oldY = bitmap.getHeight();
        if (oldX > mIvBitmapSize && oldY > mIvBitmapSize) {
            int maxValueBeforeCutting = Math.max(oldX, oldY);
            int needCuttingSize = (maxValueBeforeCutting * mIvBitmapSize) / Math.min(oldX, oldY);
            int newX = oldX > oldY ? needCuttingSize : mIvBitmapSize;
            int newY = oldX > oldY ? mIvBitmapSize : needCuttingSize;
            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, newX, newY, true);
            } catch (Exception e) {
                return null;
            }
            int needCutSize = (newX - mIvBitmapSize) / 2;
            Bitmap cropBitmap;
            try {
                cropBitmap = Bitmap.createBitmap(scaledBitmap, needCutSize, (newY - mIvBitmapSize) / 2, mIvBitmapSize, mIvBitmapSize);
                // The scaled intermediate is recycled only after the crop has been taken from it,
                // since the crop is read from its pixels.
                scaledBitmap.recycle();
                return cropBitmap;
            } catch (Exception e) {
                return null;
            }
        } else {
            return bitmap;
        }
    }
}
