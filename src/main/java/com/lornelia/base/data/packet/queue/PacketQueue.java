package com.lornelia.base.data.packet.queue;

import com.lornelia.base.queue.PacketQueueResult;
import com.lornelia.base.queue.RtpPacketFields;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Puts packets back in sequence order. A packet that comes in order is handed back at once; one
 * that comes early waits (referenced through referencePacket) until the gap before it is filled, the
 * queue holds maxSize packets, or the oldest waited maxQueueTimeMs, after which the gap is skipped.
 * Queued packets ready in order are taken with poll(); the caller releases each with dereferencePacket().
 */
public class PacketQueue {

    private static class Entry {
        final RtpPacketFields packet;
        final int sequence;
        final long queueTime;

        Entry(RtpPacketFields packet, long queueTime) {
            this.packet = packet;
            this.sequence = packet.getRtpSequenceNumber();
            this.queueTime = queueTime;
        }
    }

    private final int maxSize;
    private final int maxQueueTimeMs;
    private final LinkedList<Entry> queue = new LinkedList<>();
    private boolean nextSequenceSet;
    private int nextSequence;
    private long oldestQueuedTime = Long.MAX_VALUE;

    public PacketQueue(int maxSize, int maxQueueTimeMs) {
        this.maxSize = maxSize;
        this.maxQueueTimeMs = maxQueueTimeMs;
    }

    private static boolean isBefore(int s1, int s2) {
        // Wrap-safe comparison of sequence numbers.
        return s1 - s2 < 0;
    }

    private boolean isQueued(int sequence) {
        for (Entry entry : queue) {
            if (entry.sequence == sequence) {
                return true;
            }
        }
        return false;
    }

    private Entry lowestEntry() {
        Entry lowest = null;
        for (Entry entry : queue) {
            if (lowest == null || isBefore(entry.sequence, lowest.sequence)) {
                lowest = entry;
            }
        }
        return lowest;
    }

    private void updateOldestQueued() {
        oldestQueuedTime = Long.MAX_VALUE;
        for (Entry entry : queue) {
            if (entry.queueTime < oldestQueuedTime) {
                oldestQueuedTime = entry.queueTime;
            }
        }
    }

    /**
     * Skips the gap when the queue is full or waited too long: the next expected sequence becomes
     * the lowest queued one.
     */
    private boolean validateQueueConstraints(long now) {
        if (queue.isEmpty()) {
            return false;
        }
        boolean skip = queue.size() >= maxSize || now - oldestQueuedTime > maxQueueTimeMs;
        if (skip) {
            Entry lowest = lowestEntry();
            if (lowest != null) {
                nextSequence = lowest.sequence;
            }
        }
        return skip;
    }

    public PacketQueueResult offer(RtpPacketFields packet) {
        int sequence = packet.getRtpSequenceNumber();
        if (!nextSequenceSet) {
            nextSequenceSet = true;
            nextSequence = sequence;
        }

        if (isBefore(sequence, nextSequence) || isQueued(sequence)) {
            // Already handled or already waiting: a duplicate.
            return PacketQueueResult.REJECTED;
        }

        long now = System.currentTimeMillis();
        if (sequence == nextSequence && queue.isEmpty()) {
            nextSequence = sequence + 1;
            return PacketQueueResult.HANDLE_IMMEDIATELY;
        }

        validateQueueConstraints(now);
        if (queue.size() >= maxSize) {
            return PacketQueueResult.REJECTED;
        }
        packet.referencePacket();
        queue.add(new Entry(packet, now));
        if (now < oldestQueuedTime) {
            oldestQueuedTime = now;
        }
        if (sequence == nextSequence || validateQueueConstraints(now) || isQueued(nextSequence)) {
            return PacketQueueResult.QUEUED_PACKETS_READY;
        }
        return PacketQueueResult.QUEUE_NOTHING_READY;
    }

    /**
     * The queued packet with the next expected sequence, or null when it has not arrived.
     */
    public RtpPacketFields poll() {
        Iterator<Entry> it = queue.iterator();
        while (it.hasNext()) {
            Entry entry = it.next();
            if (entry.sequence == nextSequence) {
                it.remove();
                nextSequence++;
                updateOldestQueued();
                return entry.packet;
            }
        }
        return null;
    }
}
