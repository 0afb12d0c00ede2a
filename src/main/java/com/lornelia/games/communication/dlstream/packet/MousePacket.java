/*
 * Type-2 input packet for mouse state: event type, a button bit mask, 16-bit x and y, 16-bit
 * horizontal and vertical scroll, and a wheel byte. Each button setter sets or clears only its own
 * bit, so several buttons can be held at once. reset zeroes the event type and both scroll values
 * but keeps position, buttons and wheel delta for the next send.
 */
package com.lornelia.games.communication.dlstream.packet;

import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;

public class MousePacket extends InputPacket {

    private byte eventType;
    private byte buttonMask;
    private short x;
    private short y;
    private short scrollX;
    private short scrollY;
    private byte wheelDelta;

    public MousePacket() {
        super((byte) 2);
    }

    public void setLeftButton(boolean pressed) {
        GSLog.info("setLeftMouseButton " + pressed);
        if (pressed) {
            // Bit 0 is left, bit 1 right, bit 2 middle; with left and middle held the mask is
            // 0x05, and releasing left then gives 0x04.
            buttonMask |= 0x01;
        } else {
            buttonMask &= ~0x01;
        }
    }

    public void setEventType(byte event) {
        eventType = event;
    }

    public void setRightButton(boolean pressed) {
        GSLog.info("setLeftMouseButton " + pressed);
        if (pressed) {
            buttonMask |= 0x02;
        } else {
            buttonMask &= ~0x02;
        }
    }


    public void setScrollY(short scrollY) {
        this.scrollY = scrollY;
    }

    public void setMiddleButton(boolean pressed) {
        GSLog.info("setMiddleMouseButton " + pressed);
        if (pressed) {
            buttonMask |= 0x04;
        } else {
            buttonMask &= ~0x04;
        }
    }

    public void setX(short x) {
        this.x = x;
    }

    public void setScrollX(short scrollX) {
        this.scrollX = scrollX;
    }

    public void setWheelDelta(byte wheelDelta) {
        this.wheelDelta = wheelDelta;
    }


    public void setY(short y) {
        this.y = y;
    }



    @Override
    void writePayload(ByteBuffer buffer) {
        buffer.put(this.eventType);
        buffer.put(this.buttonMask);
        buffer.putShort(this.x);
        buffer.putShort(this.y);
        buffer.putShort(this.scrollX);
        buffer.putShort(this.scrollY);
        buffer.put(this.wheelDelta);
    }

    /**
     * Wheel delta is not cleared here, so a value set once is sent again on every later write
     * until setWheelDelta changes it.
     */
    public void reset() {

        if (this.eventType != 0) {
            this.eventType = 0;
        }

        this.scrollX = 0;
        this.scrollY = 0;
    }

    /**
     * 12 = type 1 + event 1 + mask 1 + x and y 4 + two scroll values 4 + wheel 1.
     */
    @Override
    public short getPacketLength() {
        return 12;
    }
}
