/*
 * Set-style operations on collections of ZegoStreamInfo that treat two streams as the same when
 * both their stream ID and user ID match. Every membership check is a linear scan, so comparing n
 * streams against m costs up to n times m checks.
 */
package com.zego.chatroom.manager.utils;

import android.text.TextUtils;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.Collection;
import java.util.Iterator;

/**
 * 流集合操作：ZegoStreamInfo 没有按内容比较，这里以流 ID 和用户 ID 判断同一条流
 */
public final class ZegoStreamInfoHelper {

    private ZegoStreamInfoHelper() {
    }

    public static boolean streamEquals(ZegoStreamInfo stream1, ZegoStreamInfo stream2) {
        if (stream1 == stream2) return true;
        if (stream1 == null || stream2 == null) return false;
        // TextUtils.equals counts two null IDs as equal.
        return TextUtils.equals(stream1.streamID, stream2.streamID)
                && TextUtils.equals(stream1.userID, stream2.userID);
    }

    public static boolean containsStream(Collection<ZegoStreamInfo> streams, ZegoStreamInfo stream) {
        for (ZegoStreamInfo item : streams) {
            if (streamEquals(item, stream)) return true;
        }
        return false;
    }

    /**
     * 把 streams 中尚不在 set 里的流加入 set
     */
    public static void addAllStreamToSet(Collection<ZegoStreamInfo> set, Collection<ZegoStreamInfo> streams) {
        for (ZegoStreamInfo stream : streams) {
            if (!containsStream(set, stream)) {
                // Duplicates inside streams are also skipped, because each stream that is added is
                // already in set for the checks that follow.
                set.add(stream);
            }
        }
    }

    /**
     * 从 collection 中移除所有与 toRemove 中某条流相同的流
     */
    public static void removeAllStreamFromCollection(Collection<ZegoStreamInfo> collection, Collection<ZegoStreamInfo> toRemove) {
        Iterator<ZegoStreamInfo> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (containsStream(toRemove, iterator.next())) {
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the scan.
                iterator.remove();
            }
        }
    }
}
