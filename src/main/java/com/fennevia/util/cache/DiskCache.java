/*
 * Stores each key's string as a UTF-8 file named by the MD5 hex of the key, all in one directory;
 * Gson turns objects into and out of those strings. Reads, writes and removals are synchronized on
 * the instance, so one DiskCache handles its own calls one at a time. After each successful write,
 * trimToSize adds up the file sizes and deletes the oldest-modified files until the total fits
 * maxSize. open rejects a non-positive maxSize and returns null when the directory cannot be made.
 */
package com.fennevia.util.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A string cache on disk: one file per key in one directory, objects kept as JSON. When the
 * directory grows past its maximum size the least recently written entries are removed.
 */
public final class DiskCache {

    private final File directory;
    private final int appVersion;
    private final long maxSize;
    private final Gson gson = new Gson();

    private DiskCache(File directory, int appVersion, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.maxSize = maxSize;
    }

    /** Opens (creating it when missing) the cache in directory; null when it cannot be created. */
    public static DiskCache open(File directory, int appVersion, long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        // An existing directory is reused as it is. Any file already in it counts toward the size
        // limit and can be trimmed.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        return new DiskCache(directory, appVersion, maxSize);
    }

    public synchronized String getString(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length. The loop stops early at end of stream, and
            // only the offset bytes actually read are decoded, so a file shorter than reported
            // still decodes.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
            return new String(data, 0, offset, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The stored object, or null when missing or no longer readable as the type. */
    public synchronized <T> T getGson(String key, Type type) {
        // The instance lock is reentrant, so calling the synchronized getString from here does not
        // block.
        String json = getString(key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public synchronized void putString(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        File file = fileFor(key);
        // FileOutputStream truncates an existing file, so a put replaces the previous value whole.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write deletes the partial file, so a later read finds no entry rather than
            // cut-off text. The value stored before the write is lost too.
            file.delete();
            return;
        }
        // Example with maxSize 10 MB and files of 4, 5 and 3 MB (oldest first): the total is 12,
        // so the 4 MB file goes, 8 remains, and trimming stops.
        trimToSize();
    }

    public <T> void putGson(String key, T object, TypeToken<T> typeToken) {
        putGson(key, object, typeToken.getType());
    }

    public synchronized <T> void putGson(String key, T object, Type type) {
        // A null object is a removal, the same as putString(key, null).
        putString(key, object == null ? null : gson.toJson(object, type));
    }

    public synchronized boolean remove(String key) {
        File file = fileFor(key);
        // Returns false both when no entry existed and when the delete failed.
        return file.exists() && file.delete();
    }

    /** Removes every entry and the directory itself. */
    public synchronized void delete() {
        // Files go first and then the directory. Until the directory exists again, puts fail
        // silently inside putString; CacheManager.clear recreates it with mkdirs.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        directory.delete();
    }

    public long getMaxSize() {
        return maxSize;
    }

    public int getAppVersion() {
        return appVersion;
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= maxSize) {
            return;
        }
        // lastModified changes only on writes, so the least recently written entries go first, not
        // the least recently read.
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            size -= file.length();
            file.delete();
        }
    }

    private File fileFor(String key) {
        return new File(directory, md5(key));
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            // %032x left-pads with zeros, so every name is 32 hex digits even when the digest
            // starts with zero bits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the key's hashCode as the file name. Here two different keys can map
            // to the same file.
            return String.valueOf(key.hashCode());
        }
    }
}
