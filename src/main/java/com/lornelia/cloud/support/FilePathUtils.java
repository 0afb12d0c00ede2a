/*
 * String-only helpers that split a '/'-separated path into parent, file name, base name and
 * extension without touching the file system. The name and parent lookups build on
 * lastSeparatorIndex, and extensionIndex ignores dots in directory names.
 */
package com.lornelia.cloud.support;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class FilePathUtils {

    private FilePathUtils() {

    }

    private static final char EXTENSION_SEPARATOR = '.';
    private static final char PATH_SEPARATOR = '/';

    @NonNull
    public static String getBaseName(@NonNull String fileName) {
        return removeExtension(getFileName(fileName));
    }

    @NonNull
    public static String getParent(@NonNull String fileName) {
        int index = FilePathUtils.lastSeparatorIndex(fileName);
        // With no separator the result is "."; "a/b/c.txt" gives "a/b", and "/x" gives the empty
        // string.
        return index != -1 ? fileName.substring(0, index) : ".";
    }

    @NonNull
    public static String getParentWithSeparator(@NonNull String fileName) {
        return getParent(fileName) + PATH_SEPARATOR;
    }

    @NonNull
    public static String getExtension(@NonNull String fileName) {
        int index = FilePathUtils.extensionIndex(fileName);
        return index != -1 ? fileName.substring(index + 1) : "";
    }

    @NonNull
    public static String getFileName(@NonNull String filePath) {
        // With no separator, lastSeparatorIndex is -1 and +1 returns the whole string; "a/b/"
        // gives "".
        return filePath.substring(lastSeparatorIndex(filePath) + 1);
    }

    public static int extensionIndex(@NonNull String path) {
        int extensionPos = path.lastIndexOf((int) EXTENSION_SEPARATOR);
        int lastSeparator = lastSeparatorIndex(path);
        // A dot before the last '/' belongs to a directory, so "dir.v1/file" gives -1, while
        // "dir/a.tar.gz" gives the last dot and the extension "gz". A leading dot counts too:
        // ".bashrc" has extension "bashrc" and base name "".
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static int lastSeparatorIndex(@NonNull String path) {
        return path.lastIndexOf((int) PATH_SEPARATOR);
    }

    public static boolean isValidFileName(@NonNull String fileName) {
        // indexOf(0) looks for the NUL character; a valid name is non-empty and contains neither
        // '/' nor NUL.
        return !TextUtils.isEmpty(fileName) && fileName.indexOf((int) PATH_SEPARATOR) == -1 && fileName.indexOf(0) == -1;
    }

    public static boolean isValidPath(@NonNull String path) {
        return !TextUtils.isEmpty(path) && path.indexOf(0) == -1;
    }

    @NonNull
    public static String removeExtension(@NonNull String fileName) {
        int index = FilePathUtils.extensionIndex(fileName);
        return index != -1 ? fileName.substring(0, index) : fileName;
    }

    @NonNull
    public static String replaceExtension(@NonNull String fileName, @NonNull String extension) {
        fileName = removeExtension(fileName);
        // Any existing extension is replaced: ("a.txt", "md") gives "a.md", and an empty extension
        // just strips it, giving "a".
        return !TextUtils.isEmpty(extension) ? (fileName + EXTENSION_SEPARATOR + extension) : fileName;
    }

}
