/*
 * Builds the path of a "dlCloudPc" folder in the app's cache directory and creates the folder if
 * it is missing.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;

public class DLFileUtils {

    @Nullable
    public static String getCacheDir(@NonNull Context context) {
        // Uses the application context, so the cache directory is the same for any Context passed
        // in.
        File cacheDir = context.getApplicationContext().getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Returns null if the cache directory is unavailable or if creating the folder throws.
        String path = cacheDir.getAbsolutePath() + "/dlCloudPc";
        try {
            createFile(path);
            return path;
        } catch (Exception e) {
        }
        return null;
    }


    public static boolean createFile(String filePath) {
        // Null or empty paths return false. An existing path of any kind returns true; otherwise
        // the result of mkdirs is returned.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }
}
