package com.lornelia.games.communication.dlstream.packet;

import java.nio.ByteBuffer;

/**
 * Type-6 input packet for one touch pointer with every field given to the constructor; afterwards
 * only rotation and pressure can be changed, through their setters.
 */
public class TouchPacket extends InputPacket {
    private byte eventType;
    private byte pointerId;
    private short x;
    private short y;
    private short rotation;
    private short pressure;
    private byte buttons;
    private byte flags;

    public TouchPacket(byte eventType, byte pointerId, short x, short y, short rotation, short pressure, byte buttons, byte flags) {
        super((byte) 6);

        this.eventType = eventType;
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.pressure = pressure;
        this.buttons = buttons;
        this.flags = flags;
    }

    public void setRotation(short rotation) {
        this.rotation = rotation;
    }

    public short getRotation() {
        return this.rotation;
    }

    /**
     * Written after the type byte as event, pointer id, then 16-bit x, y, rotation and pressure,
     * then buttons and flags.
     */
    @Override
    void writePayload(ByteBuffer buffer) {
        buffer.put(this.eventType);
        buffer.put(this.pointerId);
        buffer.putShort(this.x);
        buffer.putShort(this.y);
        buffer.putShort(this.rotation);
        buffer.putShort(this.pressure);
        buffer.put(this.buttons);
        buffer.put(this.flags);
    }

    public void setPressure(short pressure) {
        this.pressure = pressure;
    }

    public short getPressure() {
        return this.pressure;
    }

    /**
     * 13 = type 1 + event 1 + pointer 1 + x and y 4 + rotation 2 + pressure 2 + buttons 1 + flags
     * 1.
     */
    @Override
    public short getPacketLength() {
        return 13;
    }
}
