/*
 * Type-5 input packet holding a button byte, two trigger bytes and a flags byte, all fixed at
 * construction since there are no setters, and written in that order after the type byte.
 */
package com.lornelia.games.communication.dlstream.packet;

import java.nio.ByteBuffer;

public class ControllerStatePacket extends InputPacket {
    private byte buttons;
    private byte leftTrigger;
    private byte rightTrigger;
    private byte flags;

    public ControllerStatePacket(byte buttons,
                                 byte leftTrigger,
                                 byte rightTrigger,
                                 byte flags
                                 ) {
        super((byte) 5);
        this.buttons = buttons;
        this.leftTrigger = leftTrigger;
        this.rightTrigger = rightTrigger;
        this.flags = flags;
    }

    @Override
    void writePayload(ByteBuffer buffer) {
        buffer.put(this.buttons);
        buffer.put(this.leftTrigger);
        buffer.put(this.rightTrigger);
        buffer.put(this.flags);
    }

    /**
     * 5 is the type byte plus the four payload bytes; any change to writePayload must change this
     * too.
     */
    @Override
    public short getPacketLength() {
        return 5;
    }
}
