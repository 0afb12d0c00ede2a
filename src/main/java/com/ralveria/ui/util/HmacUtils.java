/*
 * Computes an HMAC of a string and returns it as lowercase hex, using one caller-named algorithm
 * such as HmacSHA256 for both the key spec and the Mac.
 */
package com.ralveria.ui.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {
    public static String hmacHex(String pwd, String inString, String hmacCipher) {
        // Key and message are both turned into bytes with the platform default charset.
        byte[] key = pwd.getBytes();

        SecretKeySpec secretKey =
                new SecretKeySpec(key, 0, key.length, hmacCipher);
        Mac mac = null;
        try {
            mac = Mac.getInstance(hmacCipher);
            mac.init(secretKey);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }

        byte[] result = mac.doFinal(inString.getBytes());
        return toHex(result);
    }

    protected static String toHex(byte[] data) {
        StringBuffer buffer = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // Masking maps a signed byte into 0..255, and dividing by 16 and taking the remainder
            // give the two hex digits. For example, byte -1 becomes 255, then 15 and 15, so ff.
            int j = ((int) data[i]) & 0xFF;
            int d1 = j / 16;
            int d2 = j % 16;
            buffer.append("0123456789abcdef".charAt(d1));
            buffer.append("0123456789abcdef".charAt(d2));
        }
        return buffer.toString();
    }
}
