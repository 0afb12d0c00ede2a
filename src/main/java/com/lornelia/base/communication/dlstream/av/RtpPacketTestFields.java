package com.lornelia.base.communication.dlstream.av;

/**
 * A speed-test packet as the receive path sees it: its sequence number and its reference count.
 */
public interface RtpPacketTestFields {

    int getRtpSequenceNumber();

    int referencePacket();

    int dereferencePacket();

    int getRefCount();
}
