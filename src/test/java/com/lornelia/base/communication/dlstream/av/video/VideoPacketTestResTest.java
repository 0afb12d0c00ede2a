/*
 * Checks that on a packet built over a 24-byte array, one referencePacket call followed by one
 * dereferencePacket call returns 0.
 */
package com.lornelia.base.communication.dlstream.av.video;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VideoPacketTestResTest {

    @Test
    public void aReferencedPacketReleasedOnceIsFree() {
        VideoPacketTestRes packet = new VideoPacketTestRes(new byte[24]);
        packet.referencePacket();
        assertEquals(0, packet.dereferencePacket());
    }
}
