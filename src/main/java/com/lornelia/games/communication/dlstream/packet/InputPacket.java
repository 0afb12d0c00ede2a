/*
 * Base for input packets: write rewinds the buffer to position 0, puts the one-byte type given by
 * the subclass constructor, then the subclass payload. getPacketLength reports the total bytes
 * that write produces, type byte included.
 */
package com.lornelia.games.communication.dlstream.packet;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class InputPacket {

    private byte type;

    public InputPacket(byte type) {
        this.type = type;
    }

    public void write(ByteBuffer byteBuffer) {
        ((Buffer) byteBuffer).rewind();
        this.writeType(byteBuffer);
        this.writePayload(byteBuffer);
    }

    public abstract short getPacketLength();

    public void writeType(ByteBuffer buffer) {
        buffer.put(this.type);
    }

    abstract void writePayload(ByteBuffer buffer);


}
