package com.lornelia.base.queue;

/**
 * Result of queuing a packet
 */
public enum PacketQueueResult {

    /**
     * The caller should handle the packet immediately
     */
    HANDLE_IMMEDIATELY,

    /**
     * The packet was queued and the queue is not yet ready for consumption
     */
    QUEUE_NOTHING_READY,

    /**
     * The packet was queued and the queue is ready for consumption
     */
    QUEUED_PACKETS_READY,

    /**
     * The packet was rejected (no queueing performed)
     */
    REJECTED

}
