package com.huawei.saott.core;

/**
 * Hex text of digests (the WSSE password digest of the requests).
 */
public class DigestUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case hex, two characters per byte; null gives "". */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(out);
    }
}
