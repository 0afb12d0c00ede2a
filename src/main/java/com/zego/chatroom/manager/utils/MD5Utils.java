/*
 * Computes the MD5 digest of a string's UTF-8 bytes as lowercase hex.
 */
package com.zego.chatroom.manager.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要（用于由房间和用户生成流 ID）
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * @return 32 位小写十六进制摘要，输入为 null 时按空串计算
     */
    public static String md5(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each of the 16 digest bytes becomes two hex digits, so 10 gives "0a" and the
                // result is 32 characters long.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
