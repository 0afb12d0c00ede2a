package com.lornelia.gamestream.core.utils;

import com.lornelia.dlbaselib.util.CryptoUtil;

/**
 * AES of the data sent to the cloud machine's tool port; keyType names the key (as for
 * {@link CryptoUtil}, which does the work).
 */
public class EncryptUtil {

    public static String encryptAES(String content, String keyType) {
        return CryptoUtil.encrypt(content, keyType);
    }

    public static String decryptAES(String content, String keyType) {
        return CryptoUtil.decrypt(content, keyType);
    }
}
