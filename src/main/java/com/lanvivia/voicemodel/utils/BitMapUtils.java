/*
 * Shrinks images to at most 4 MiB (4,194,304 bytes) by re-encoding them as JPEG at falling
 * quality, returning the result either as a Bitmap or as a file. Also checks whether an existing
 * file exceeds that limit.
 */
package com.lanvivia.voicemodel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitMapUtils {

    /**
     * 图片压缩
     */
    public static Bitmap compress(String filePach) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePach);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        // Quality runs 100, 100, 95, 90 and so on: options is lowered after each pass, so the
        // first pass repeats the initial quality.
        while (baos.toByteArray().length > 1024 * 1024 * 4) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 5;
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        // The returned Bitmap is decoded from the compressed JPEG bytes, so it carries JPEG loss,
        // but its in-memory size is not bounded by the 4 MiB limit.
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    public static File compressImage(String filePach) {

        Bitmap bitmap = BitmapFactory.decodeFile(filePach);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);


        // Every call writes to the same dlTest.jpg in the external storage root, replacing the
        // previous result; the File is returned even when the write failed.
        File file = new File(Environment.getExternalStorageDirectory(),
                "dlTest.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            while (baos.toByteArray().length > 1024 * 1024 * 4) {
                baos.reset();
                // Here quality drops before each pass, giving 90, 80, 70 and so on.
                options -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            }

            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }


    /**
     * 判断选中图片是否大于该大小
     */
    public static boolean getFileSize(String filePath) {
        // A missing file or a read error leaves size at 0, so the method returns false.
        long size = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                FileInputStream fis = null;
                fis = new FileInputStream(file);
                try {
                    // available() on a freshly opened stream is used as the file length.
                    size = fis.available();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //判断大小超过4M
        return size > 1024 * 1024 * 4;
    }

}
