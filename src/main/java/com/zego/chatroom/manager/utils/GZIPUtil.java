/*
 * Compresses a string to gzip bytes in Base64 text and reverses it. Both methods return the input
 * unchanged when it is null or empty or when processing fails, so the caller always gets a string.
 */
package com.zego.chatroom.manager.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 状态字符串压缩：gzip 后 Base64，使压缩后的状态仍是可靠消息里的字符串
 */
public final class GZIPUtil {

    private GZIPUtil() {
    }

    public static String compress(String content) {
        if (content == null || content.isEmpty()) return content;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(content.getBytes(StandardCharsets.UTF_8));
            // Closing the gzip stream writes its trailer into out, so the bytes must be read only
            // after close.
            gzip.close();
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return content;
        }
    }

    /**
     * 解压 compress 的结果；不是压缩内容时原样返回
     */
    public static String uncompress(String content) {
        if (content == null || content.isEmpty()) return content;
        try {
            // Text that is not valid Base64 throws IllegalArgumentException and data that is not
            // gzip throws IOException; both are caught below and the input is returned as is, so
            // plain strings pass through.
            byte[] data = Base64.decode(content, Base64.NO_WRAP);
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            gzip.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            return content;
        }
    }
}
