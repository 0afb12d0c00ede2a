/*
 * Type-4 input packet carrying two motor strength bytes, left then right, after the type byte.
 */
package com.lornelia.games.communication.dlstream.packet;

import java.nio.ByteBuffer;

public class ControllerRumblePacket extends InputPacket {

    private byte leftMotor;
    private byte rightMotor;

    public ControllerRumblePacket() {

        super((byte) 4);
    }

    public void setRightMotor(byte rightMotor) {
        this.rightMotor = rightMotor;
    }

    public void setLeftMotor(byte leftMotor) {
        this.leftMotor = leftMotor;
    }

    @Override
    void writePayload(ByteBuffer buffer) {
        buffer.put(this.leftMotor);
        buffer.put(this.rightMotor);
    }

    /**
     * 3 counts the type byte plus the two motor bytes written by writePayload; both must change
     * together.
     */
    @Override
    public short getPacketLength() {
        return 3;
    }
}
