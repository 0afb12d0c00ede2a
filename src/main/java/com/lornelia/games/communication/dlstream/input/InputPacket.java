package com.lornelia.games.communication.dlstream.input;

import java.nio.ByteBuffer;

/**
 * Input packet on the wire: its type byte followed by the payload of the subclass;
 * {@link #getPacketLength()} is the whole length.
 */
public abstract class InputPacket {
    private final byte packetType;

    public InputPacket(byte packetType) {
        this.packetType = packetType;
    }

    public byte getPacketType() {
        return packetType;
    }

    public abstract short getPacketLength();

    abstract void toWirePayload(ByteBuffer data);

    /**
     * Writes the packet from the start of data.
     */
    public void toWire(ByteBuffer data) {
        data.rewind();
        data.put(packetType);
        toWirePayload(data);
    }
}
