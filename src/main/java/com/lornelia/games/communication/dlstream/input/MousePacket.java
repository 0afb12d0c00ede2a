/*
 * Holds one mouse input packet, sent as type 2, whose fields callers set before it is serialized.
 * Buttons are kept as bits that stay set across sends until cleared, while wheel and relative
 * motion are meant to be cleared through reset after each send.
 */
package com.lornelia.games.communication.dlstream.input;

import com.lornelia.gamestream.core.utils.GSLog;

import java.nio.ByteBuffer;

public class MousePacket extends InputPacket {

    @Override
    public short getPacketLength() {
        return 0x0C;
    }

    private byte mWheel;
    private byte mMouseButton;

    private short mAbsX;
    private short mAbsY;
    private short mRelX;
    private short mRelY;

    private byte mReserve;

    public MousePacket()
    {
        super((byte) 2);
    }

    /**
     * Clears wheel and relative motion but keeps button bits and absolute position, so a delta is
     * sent once while a held button stays held.
     */
    public void reset() {

        if ( mWheel != 0 ) {
            mWheel = 0;
        }

        mRelX = 0;
        mRelY = 0;
    }


    public void setWheel(byte mWheel) {
        this.mWheel = mWheel;
    }

    public void setAbsX(short mAbsX) {
        this.mAbsX = mAbsX;
    }

    public void setAbsY(short mAbsY) {
        this.mAbsY = mAbsY;
    }

    public void setRelX(short mRelX) {
        this.mRelX = mRelX;
    }

    public void setRelY(short mRelY) {
        this.mRelY = mRelY;
    }

    public void setReserve(byte mReserve) {
        this.mReserve = mReserve;
    }

    /**
     * Button bits are left 0x01, right 0x02 and middle 0x04; setting one leaves the other two
     * unchanged.
     */
    public void setLeftMouseButton(boolean isButtonDown) {
        GSLog.info("setLeftMouseButton " + isButtonDown);

        if ( isButtonDown ) {
            mMouseButton |= 0x01;
        } else {
            mMouseButton &= ~0x01;
        }
    }

    public void setMiddleMouseButton(boolean isButtonDown) {
        GSLog.info("setMiddleMouseButton " + isButtonDown);

        if ( isButtonDown ) {
            mMouseButton |= 0x04;
        } else {
            mMouseButton &= ~0x04;
        }
    }

    public void setRightMouseButton(boolean isButtonDown) {
        GSLog.info("setLeftMouseButton " + isButtonDown);

        if ( isButtonDown ) {
            mMouseButton |= 0x02;
        } else {
            mMouseButton &= ~0x02;
        }
    }

    @Override
    void toWirePayload(ByteBuffer data){

        data.put(mWheel);
        data.put(mMouseButton);
        data.putShort(mAbsX);
        data.putShort(mAbsY);
        data.putShort(mRelX);
        data.putShort(mRelY);
        data.put(mReserve);
    }
}
