/*
 * Hashes UTF-8 text with MD5 and renders the 16 digest bytes as hex.
 */
package com.lanvivia.voicemodel.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    /**
     * 32 lower-case hex digits of the MD5 of the UTF-8 text.
     */
    public static String md5Decode32(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Masking turns a negative byte into 0–255, so -1 becomes 255 ("ff"). The padding
                // keeps 5 as "05", so the result is always 32 characters.
                int v = b & 0xff;
                if (v < 16) sb.append('0');
                sb.append(Integer.toHexString(v));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this path should not occur in practice.
            throw new IllegalStateException(e);
        }
    }
}
