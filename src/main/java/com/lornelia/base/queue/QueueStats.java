package com.lornelia.base.queue;

/**
 * Read-only view of a queue's capacity, packet count and head/tail positions.
 */
public interface QueueStats {

    int getCapacity();
    int getPacketCount();
    int getHeadIndex();
    int getTailIndex();
}
