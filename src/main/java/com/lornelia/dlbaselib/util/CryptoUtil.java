package com.lornelia.dlbaselib.util;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashing and encryption of request data.
 * <ul>
 * <li>One-argument encrypt, encode, digest, hash, encryptPassword, encryptToken and MD5: the
 * lowercase hex MD5 of the text, as the "auth" and "sign" fields carry it.</li>
 * <li>decrypt(text): the passphrase-salted AES text of {@link AesCipher}.</li>
 * <li>With a secret name: AES/CBC/PKCS5 with the MD5 of the secret as key and the MD5 of that key
 * as IV, Base64 without line breaks. encryptParams puts the encrypted JSON of the parameters in
 * the "data" field that the encrypted endpoints read.</li>
 * </ul>
 */
public final class CryptoUtil {

    /** The field of an encrypted request that holds the encrypted parameters. */
    public static final String DATA_FIELD = "data";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CryptoUtil() {
    }

    // ---- MD5 ----

    /** Lowercase hex MD5 of the UTF-8 text; "" for null. */
    public static String MD5(String text) {
        if (text == null) {
            return "";
        }
        return toHex(md5(text.getBytes(UTF_8)));
    }

    public static String encrypt(String text) {
        return MD5(text);
    }

    public static String encode(String text) {
        return MD5(text);
    }

    public static String digest(String text) {
        return MD5(text);
    }

    public static String hash(String text) {
        return MD5(text);
    }

    public static String encryptPassword(String password) {
        return MD5(password);
    }

    public static String encryptToken(String token) {
        return MD5(token);
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static String base64(String text) {
        return text == null ? "" : Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    // ---- AES ----

    /** Decrypts a passphrase-salted AES text, see {@link AesCipher#decrypt(String)}. */
    public static String decrypt(String text) {
        return AesCipher.decrypt(text);
    }

    private static Cipher cipher(int mode, String secret) throws Exception {
        byte[] key = md5(secret.getBytes(UTF_8));
        byte[] iv = md5(key);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /** AES-encrypts the text with the named secret; "" when it cannot. */
    public static String encryptAES(String text, String secret) {
        if (text == null || secret == null) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, secret).doFinal(text.getBytes(UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /** Decrypts what encryptAES made with the same secret; "" when it cannot. */
    public static String decryptAES(String text, String secret) {
        if (text == null || text.isEmpty() || secret == null) {
            return "";
        }
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, secret).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encrypt(String text, String secret) {
        return encryptAES(text, secret);
    }

    public static String decrypt(String text, String secret) {
        return decryptAES(text, secret);
    }

    /** The request fields of an encrypted endpoint: "data" holds the encrypted JSON of the parameters. */
    public static Map<String, String> encryptParams(Map<String, String> params, String secret) {
        Map<String, String> carrier = new HashMap<>();
        carrier.put(DATA_FIELD, encryptAES(new Gson().toJson(params), secret));
        return carrier;
    }

    public static Map<String, String> encryptWithSecret(Map<String, String> params, String secret) {
        return encryptParams(params, secret);
    }

    /** The parameters with a "sign" field: the MD5 of the parameters signed with the secret. */
    public static Map<String, String> signParamsWithSecret(Map<String, String> params, String secret) {
        Map<String, String> signed = new HashMap<>(params);
        signed.put("sign", MD5(SignatureUtils.signParamsWithSecret(params, secret)));
        return signed;
    }
}
