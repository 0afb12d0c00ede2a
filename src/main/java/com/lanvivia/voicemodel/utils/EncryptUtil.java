/*
 * String helpers: an MD5 hash of a password for the login check, and AES decryption of Base64 text
 * with the key sized to an AES key length.
 */
package com.lanvivia.voicemodel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /**
     * The password as sent to the login check: its MD5.
     */
    public static String encrypt(String text) {
        return MD5Utils.md5Decode32(text == null ? "" : text);
    }

    /**
     * AES/ECB/PKCS5 of a Base64 text; null when it cannot be decrypted.
     */
    public static String decryptAES(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(fitKey(key), "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] fitKey(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        // Up to 16 bytes gives 16, up to 24 gives 24, and anything longer gives 32. For example, a
        // 20-byte key gets four zero bytes added, and a 40-byte key is cut to 32.
        byte[] out = new byte[raw.length <= 16 ? 16 : raw.length <= 24 ? 24 : 32];
        System.arraycopy(raw, 0, out, 0, Math.min(raw.length, out.length));
        return out;
    }
}
