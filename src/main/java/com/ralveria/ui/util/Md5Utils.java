/*
 * Computes MD5 digests as lower-case hex. A file is streamed through the digest in 8 KB chunks, so
 * memory use does not grow with file size. The 16-byte result becomes 32 hex characters.
 */
package com.ralveria.ui.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex, used to check downloaded files.
 */
public class Md5Utils {

    public static String getFileMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // The checked algorithm error is wrapped so callers deal with one IOException type.
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            // Runs even when a read throws; that IOException still reaches the caller.
            in.close();
        }
        return toHex(digest.digest());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking turns a negative byte such as -1 into 255, printed as ff; %02x pads 10 to
            // 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
