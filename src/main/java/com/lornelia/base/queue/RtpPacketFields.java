package com.lornelia.base.queue;

/**
 * A packet as the reorder queue (PacketQueue) sees it: its RTP sequence number and its reference
 * count.
 */
public interface RtpPacketFields {

    int dereferencePacket();
    int getRtpSequenceNumber();
    int getHeadIndex();
    int referencePacket();
}
