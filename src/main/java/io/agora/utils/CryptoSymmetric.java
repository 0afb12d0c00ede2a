/*
 * Runs one configured block-cipher transformation over ByteBuffers for native callers. SetCipher
 * stores the transformation string and derives three flags from it: an IV is required unless the
 * mode is ECB, GCM mode is detected, and CBC or ECB need block-aligned input. SetKey then builds
 * the key, and Encrypt or Decrypt check output capacity before doCommonJob does the work. A new
 * Cipher is created on every call, so no cipher state carries between calls, and the result is the
 * number of bytes written, or 0 on failure.
 */
package io.agora.utils;

import android.os.Build;
import android.text.TextUtils;

import io.agora.base.internal.CalledByNative;

import java.nio.ByteBuffer;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoSymmetric
{
    /**
     * These flags stay null until SetCipher runs, and Encrypt and Decrypt unbox them, so SetCipher
     * must be called first.
     */
    private Boolean isIvRequired;
    private Boolean isGcm;
    private Boolean shouldInputAligned;
    private String  cipher;
    private SecretKeySpec key;

    /**
     * The GCM tag length in bytes, which is the only value accepted when GCMParameterSpec is
     * unavailable.
     */
    static final int defaultGcmAuthTagLen = 16;

    @CalledByNative
    public CryptoSymmetric()
    {
        super();
    }

    @CalledByNative
    public int  Decrypt(ByteBuffer          inputText,
                        ByteBuffer          initialVec,
                        ByteBuffer          authData,
                        ByteBuffer          buffer,
                        int                 authTagLen)
    {
        // GCM decryption output is the input minus the tag, so 48 bytes in with a 16-byte tag need
        // a capacity of 32. Capacity is compared here, not remaining space.
        if (isGcm && buffer.capacity() < inputText.remaining() - authTagLen) {
            return 0;
        }
        return doCommonJob(inputText,
                        initialVec,
                        authData,
                        buffer,
                        authTagLen,
                        Cipher.DECRYPT_MODE);
    }

    @CalledByNative
    public int  Encrypt(ByteBuffer          inputText,
                            ByteBuffer           initialVec,
                            ByteBuffer           authData,
                            ByteBuffer           buffer,
                            int                  authTagLen)
    {
        // GCM encryption appends the tag, so 32 bytes in need a capacity of 48. Other modes need
        // capacity of at least the input size; if padding needs more room, doFinal throws and
        // doCommonJob returns 0.
        if (isGcm && buffer.capacity() < inputText.remaining() + authTagLen) {
            return 0;
        }
        if (buffer.capacity() < inputText.remaining()) {
            return 0;
        }
        return doCommonJob(inputText,
                        initialVec,
                        authData,
                        buffer,
                        authTagLen,
                        Cipher.ENCRYPT_MODE);
    }

    /**
     * purpose is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     */
    public int doCommonJob(ByteBuffer          inputText,
                           ByteBuffer          initialVec,
                           ByteBuffer          authData,
                           ByteBuffer          buffer,
                           int                 authTagLen,
                           int                 purpose)
    {
        try {
            Cipher cipher_ctx = Cipher.getInstance(cipher);
            if (cipher_ctx == null) {
                return 0;
            }

            if (shouldInputAligned) {
                // CBC and ECB here take whole blocks only, so 20 bytes with AES's 16-byte block
                // return 0.
                if (inputText.remaining() % cipher_ctx.getBlockSize() != 0) {
                    return 0;
                }
            }
            if (isIvRequired) {
                if (initialVec == null || initialVec.remaining() == 0) {
                    return 0;
                }
                // The IV buffer's remaining bytes are consumed.
                byte[] iv = new byte[initialVec.remaining()];
                initialVec.get(iv);
                boolean gcmInited = false;
                if (isGcm) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // GCMParameterSpec takes the tag length in bits, so a 16-byte tag becomes
                        // 128.
                        GCMParameterSpec params = new GCMParameterSpec(authTagLen * 8, iv);
                        cipher_ctx.init(purpose, key, params);
                        gcmInited = true;
                    } else if (authTagLen != defaultGcmAuthTagLen) {
                        // Without GCMParameterSpec only the default tag length is accepted
                        return 0;
                    }
                }
                // Non-GCM modes, and GCM below KitKat with the default tag length, start from a
                // plain IV spec.
                if (!gcmInited) {
                    IvParameterSpec params = new IvParameterSpec(iv);
                    cipher_ctx.init(purpose, key, params);
                }
            }
            else {
                cipher_ctx.init(purpose, key);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Additional authenticated data is passed only on KitKat and later, and it must
                // come after init and before doFinal.
                if (authData != null && authData.remaining() != 0) {
                    int authDataLen = authData.remaining();
                    byte[] ad = new byte[authDataLen];
                    authData.get(ad);
                    cipher_ctx.updateAAD(ad, 0, authDataLen);
                }
            }
            // doFinal reads inputText's remaining bytes, writes into buffer from its current
            // position, and returns the count written.
            return  cipher_ctx.doFinal(inputText, buffer);
        }
        catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    public boolean SetCipher(String cipher)
    {
        this.cipher = cipher;
        // The flags come from substring tests, so "AES/GCM/NoPadding" requires an IV, sets GCM and
        // needs no alignment, while "AES/ECB/PKCS5Padding" takes no IV and needs aligned input.
        isIvRequired = !cipher.contains("ECB");
        isGcm = cipher.contains("GCM");
        shouldInputAligned = cipher.contains("CBC") || cipher.contains("ECB");
        return true;
    }

    @CalledByNative
    public boolean SetKey(ByteBuffer aesKey)
    {
        if (TextUtils.isEmpty(cipher)) {
            return false;
        }
        byte[] keyData = new byte[aesKey.remaining()];
        aesKey.get(keyData);
        try {
            // The full transformation string is passed as the key's algorithm name, and aesKey's
            // remaining bytes are consumed.
            this.key = new SecretKeySpec(keyData, cipher);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }
}
