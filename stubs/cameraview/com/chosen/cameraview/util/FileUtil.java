// Stand-in for the "com.chosen.cameraview" camera library (origin unknown, not served): its file helper.
package com.chosen.cameraview.util;

import java.io.File;

public class FileUtil {
    /** Deletes the file at the path; true if it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
