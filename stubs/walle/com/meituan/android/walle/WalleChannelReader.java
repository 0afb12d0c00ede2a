// Stand-in for Walle (com.meituan.android.walle:library, not served): reads the channel that Walle writes into
// the APK Signing Block (id 0x71777777, a JSON object with a "channel" key) of the installed APK; null when the
// APK carries none.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Finds the ZIP end-of-central-directory record, follows its central-directory offset back to the
 * APK Signing Block, and returns the JSON "channel" of pair 0x71777777; a missing record, wrong
 * magic, missing key or any exception gives defaultChannel.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, null);
    }

    public static String getChannel(Context context, String defaultChannel) {
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return defaultChannel;
        }
        try (RandomAccessFile apk = new RandomAccessFile(info.sourceDir, "r")) {
            String json = readChannelBlock(apk);
            if (json == null) {
                return defaultChannel;
            }
            String channel = new JSONObject(json).optString("channel", null);
            return channel != null ? channel : defaultChannel;
        } catch (Exception e) {
            return defaultChannel;
        }
    }

    private static String readChannelBlock(RandomAccessFile apk) throws IOException {
        long eocd = findEocd(apk);
        if (eocd < 0) {
            return null;
        }
        ByteBuffer eocdBuf = read(apk, eocd + 16, 4);
        long centralDirOffset = eocdBuf.getInt() & 0xffffffffL;
        if (centralDirOffset < 32) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
        long blockSize = footer.getLong();
        if (footer.getLong() != APK_SIG_BLOCK_MAGIC_LO || footer.getLong() != APK_SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockStart = centralDirOffset - blockSize - 8;
        if (blockStart < 0 || blockSize > Integer.MAX_VALUE) {
            return null;
        }
        // blockSize counts the pairs plus the 24-byte size-and-magic footer, so the pairs take
        // blockSize - 24 bytes after the leading size field.
        ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            int id = pairs.getInt();
            int valueLen = (int) (len - 4);
            if (valueLen < 0 || valueLen > pairs.remaining()) {
                return null;
            }
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLen];
                pairs.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            pairs.position(pairs.position() + valueLen);
        }
        return null;
    }

    /** Offset of the End of Central Directory record, or -1. */
    private static long findEocd(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int maxComment = (int) Math.min(0xffff, Math.max(0, length - 22));
        ByteBuffer tail = read(apk, length - 22 - maxComment, 22 + maxComment);
        for (int i = tail.capacity() - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return length - 22 - maxComment + i;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
