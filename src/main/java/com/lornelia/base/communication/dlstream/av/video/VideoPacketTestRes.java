/*
 * Parses a received speed-test video packet from a raw byte array. The constructor wraps the array
 * in a little-endian ByteBuffer at position 0, and init() then reads the header fields in one
 * fixed order, so getters return parsed values only after init has run. The layout is 2+2+2+1+1+8
 * bytes of per-packet header followed by four 2-byte test parameters, 24 bytes in all. A reference
 * count serves the RtpPacketTestFields interface, and getBuffer hands back the raw bytes.
 */
package com.lornelia.base.communication.dlstream.av.video;

import com.lornelia.base.queue.ByteSegment;
import com.lornelia.base.communication.dlstream.av.RtpPacketTestFields;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 描述：网络测速视频包解析，字段按小端序读取
 *
 */

public class VideoPacketTestRes implements RtpPacketTestFields {

    private final ByteSegment buffer;
    /**
     * Its position advances with each read, so a second init call reads the next 24 bytes instead
     * of the same header, and an array shorter than 24 bytes makes init throw
     * BufferUnderflowException.
     */
    private final ByteBuffer byteBuffer;
    private short frameIndex;      // Monotonically increasing frame index (PTS)
    private short packetIndex;     // Monotonically increasing packet index for this frame
    private short packetCount;     // The count of packets from the current frame with the same PTS.
    private byte controlIndex;
    private byte packetType;
    private long rtpSequenceNumber;   // RTP sequence number

    private short packetSize; //总包数
    private short frameCount; //帧数
    private short framePerCount; //每帧包数
    private short sendInterval; //间隔

    /**
     * Starts at 0 and changes only through referencePacket and dereferencePacket.
     */
    private int duRefCount;

    public VideoPacketTestRes(byte[] buffer) {
        this.buffer = new ByteSegment(buffer, 0, buffer.length);
        // ByteBuffer.wrap shares the array rather than copying it, so later writes to the array
        // show up in reads made afterwards.
        this.byteBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Offsets read: frameIndex 0, packetIndex 2, packetCount 4, controlIndex 6, packetType 7,
     * sequence number 8 to 15. For example, bytes 0x05 0x00 at offset 0 give frameIndex 5 because
     * of little-endian order.
     */
    public void init() {
        frameIndex = byteBuffer.getShort();
        packetIndex = byteBuffer.getShort();
        packetCount = byteBuffer.getShort();
        controlIndex = byteBuffer.get();
        packetType = byteBuffer.get();
        rtpSequenceNumber = byteBuffer.getLong();

        // Test parameters occupy offsets 16 to 23, immediately after the 8-byte sequence number.
        packetSize = byteBuffer.getShort();
        frameCount = byteBuffer.getShort();
        framePerCount = byteBuffer.getShort();
        sendInterval = byteBuffer.getShort();
    }

    public short getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(short frameIndex) {
        this.frameIndex = frameIndex;
    }

    public short getPacketIndex() {
        return packetIndex;
    }

    public void setPacketIndex(short packetIndex) {
        this.packetIndex = packetIndex;
    }

    public short getPacketCount() {
        return packetCount;
    }

    public void setPacketCount(short packetCount) {
        this.packetCount = packetCount;
    }

    public byte getControlIndex() {
        return controlIndex;
    }

    public void setControlIndex(byte controlIndex) {
        this.controlIndex = controlIndex;
    }

    public byte getPacketType() {
        return packetType;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }

    @Override
    public int referencePacket() {
        // Pre-increment returns the new count, so the first call on a fresh packet returns 1.
        return ++duRefCount;
    }

    @Override
    public int dereferencePacket() {
        // Returns the count after the decrement; it is not clamped, so it can go below 0.
        return --duRefCount;
    }

    @Override
    public int getRefCount() {
        return duRefCount;
    }

    @Override
    public int getRtpSequenceNumber() {
        // The cast keeps only the low 32 bits of the 8 bytes read, e.g. 0x100000005 becomes 5.
        return (int) rtpSequenceNumber;
    }

    /**
     * The int is widened to a long, so a negative argument stays negative.
     */
    public void setRtpSequenceNumber(int rtpSequenceNumber) {
        this.rtpSequenceNumber = rtpSequenceNumber;
    }

    public short getPacketSize() {
        return packetSize;
    }

    public void setPacketSize(short packetSize) {
        this.packetSize = packetSize;
    }

    public short getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(short frameCount) {
        this.frameCount = frameCount;
    }

    public short getFramePerCount() {
        return framePerCount;
    }

    public void setFramePerCount(short framePerCount) {
        this.framePerCount = framePerCount;
    }

    public short getSendInterval() {
        return sendInterval;
    }

    public void setSendInterval(short sendInterval) {
        this.sendInterval = sendInterval;
    }

    /**
     * Returns the data array of the ByteSegment built from the constructor's array, including all
     * header bytes.
     */
    public byte[] getBuffer() {
        return buffer.data;
    }
}
