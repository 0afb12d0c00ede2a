/*
 * Builds and reads packets whose first four bytes hold a big-endian int type, followed by the
 * content.
 */
package com.zego.chatroom.manager.utils;

import java.nio.ByteBuffer;

/**
 * 媒体次要信息包：4 字节大端类型 + 内容
 */
public final class MediaSideInfoPacketHelper {

    private static final int TYPE_LENGTH = 4;

    private MediaSideInfoPacketHelper() {
    }

    public static byte[] intToBytesBig(int value) {
        return ByteBuffer.allocate(TYPE_LENGTH).putInt(value).array();
    }

    /**
     * 读出包头的类型；包长不足 4 字节时为 -1
     */
    public static int getIntFrom(ByteBuffer buffer, int length) {
        if (length < TYPE_LENGTH) return -1;
        // Reads at absolute index 0, so the buffer's position is left unchanged; the buffer's byte
        // order applies, which is big-endian unless it has been changed.
        return buffer.getInt(0);
    }

    /**
     * 去掉包头后的内容；包长不足时为空数组
     */
    public static byte[] unpackData(ByteBuffer buffer, int length) {
        if (length <= TYPE_LENGTH) return new byte[0];
        // A length of 10 gives 6 content bytes, copied from indices 4 to 9.
        byte[] content = new byte[length - TYPE_LENGTH];
        for (int i = 0; i < content.length; i++) {
            content[i] = buffer.get(TYPE_LENGTH + i);
        }
        return content;
    }
}
