/*
 * Builds file locations for the app: a cache subfolder, files in a shared pictures folder,
 * timestamped image names and content URIs handed out through FileProvider, plus a stream copy
 * between two files. Directory creation goes through ensureDir, which makes a directory only when
 * the path is missing.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lornelia.cloud.support.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 辅助帮助
 */

public class FileHelper {

    private static final String TAG = "CloudPC";

    /**
     * 需确保此目录存在, 不存在自行创建
     *
     * @param context
     * @return <p>
     * 如果获取不到此目录返回Null
     * </p>
     */
    public static @Nullable
    String getCacheDirPath(@NonNull Context context) {
        // 获得cache 的文件位置
        File cache = context.getApplicationContext().getCacheDir();
        if (cache == null) {
            return null;
        }
        // The subfolder is created when absent, so callers can write into the returned path
        // directly.
        String file = cache.getAbsolutePath() + "/dlCloudPc";
        try {
            FileHelper.ensureDir(file);
        } catch (Exception e) {
            return null;
        }

        return file;
    }

    public static File getPictureFile(String filename) {
        // The folder under the public Pictures directory is named after TAG. The mkdirs result is
        // not checked, and the returned file is not created.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), TAG);
        folder.mkdirs();
        return new File(folder, filename);
    }

    /**
     * The file name in dir, with dir created when it is missing; the file itself is not created.
     */
    public static File createFile(String dir, String name) {
        ensureDir(dir);
        return new File(dir, name);
    }

    public static boolean ensureDir(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);
        // 目录不存在则创建
        if (!file.exists()) {
            // An existing path returns true even if it is a regular file. Null or empty input
            // returns false.
            return file.mkdirs();
        }

        return true;
    }

    /**
     * 文件复制
     *
     * @param from 源文件
     * @param to 目标文件
     * @throws IOException 源文件不存在、没有读写权限或复制出错
     */
    public static void copyFile(File from, File to) throws IOException {
        try (InputStream inputStream = new FileInputStream(from)) {
            // Output is closed before input. FileOutputStream truncates an existing target, and
            // any failure propagates to the caller.
            try (OutputStream os = new FileOutputStream(to)) {
                StreamUtils.copy(inputStream, os);
            }
        }
    }

    public static File createImageFile() {
        // Names have one-second resolution, so two calls in the same second return the same file.
        // Locale.US keeps the digits ASCII.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String filename = "IMG_" + stamp + ".jpg";
        return FileHelper.getPictureFile(filename);
    }

    public static Uri getFileUri(File f, Context context) {
        // FileProvider resolves the authority against the provider declared in the manifest. It
        // throws IllegalArgumentException when the file lies outside that provider's configured
        // paths.
        Uri pictureUri = FileProvider.getUriForFile(
                context,
                "com.lornelia.cloudming.fileProvider",
                f
        );
        return pictureUri;
    }

}
