/*
 * Type-3 input packet for one gamepad's state, filled through setters and serialized as controller
 * id, 16-bit buttons, two trigger bytes, four 16-bit stick axes and a flags byte. Fields keep
 * their last values between writes, so one instance can be updated piecemeal and sent again.
 */
package com.lornelia.games.communication.dlstream.packet;

import java.nio.ByteBuffer;

public class GamepadPacket extends InputPacket {

    private short leftStickX;
    private short leftStickY;
    private short rightStickX;
    private short rightStickY;
    private byte controllerId;
    private byte leftTrigger;
    private byte rightTrigger;
    private short buttons;
    private byte flags;

    public GamepadPacket() {
        super((byte) 3);
    }

    public void setControllerId(byte currentControllerId) {

        this.controllerId = currentControllerId;


    }

    public void setLeftTrigger(byte leftTrigger) {
        this.leftTrigger = leftTrigger;
    }

    public void setLeftStickY(short v) {

        this.leftStickY = v;
    }

    public void setRightTrigger(byte rightTrigger) {
        this.rightTrigger = rightTrigger;
    }

    public void setRightStickY(short rightStickY) {
        this.rightStickY = rightStickY;
    }

    public void setButtons(short buttons) {
        this.buttons = buttons;
    }

    public void setLeftStickX(short v) {
        this.leftStickX = v;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setRightStickX(short rightStickX) {
        this.rightStickX = rightStickX;
    }


    @Override
    void writePayload(ByteBuffer buffer) {
        // The wire order differs from the field declaration order; the shorts follow the
        // ByteBuffer's byte order, which write does not set.
        buffer.put(this.controllerId);
        buffer.putShort(this.buttons);
        buffer.put(this.leftTrigger);
        buffer.put(this.rightTrigger);
        buffer.putShort(this.leftStickX);
        buffer.putShort(this.leftStickY);
        buffer.putShort(this.rightStickX);
        buffer.putShort(this.rightStickY);
        buffer.put(this.flags);
    }

    /**
     * 15 = type 1 + controller id 1 + buttons 2 + triggers 2 + four stick axes 8 + flags 1.
     */
    @Override
    public short getPacketLength() {
        return 15;
    }
}
