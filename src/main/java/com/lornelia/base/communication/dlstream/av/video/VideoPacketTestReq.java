/*
 * A plain mutable holder for the header fields of a network speed-test video packet: frame and
 * packet indexes, packet count, control index, packet type, RTP sequence number and a strategy
 * type. It holds no logic beyond getters and setters and does not serialize itself, so byte order
 * and layout are set by whatever code writes the fields out.
 */
package com.lornelia.base.communication.dlstream.av.video;

/**
 * 描述：网络测速视频包的定义
 *
 */

public class VideoPacketTestReq {

    /**
     * A value that callers can store in packetType; the class never assigns it itself, so a new
     * instance has packetType 0 until set.
     */
    public static final byte PACKET_TYPE_TEST_VIDEO = 10;

    private short frameIndex;      // Monotonically increasing frame index (PTS)
    private short packetIndex;     // Monotonically increasing packet index for this frame
    private short packetCount;     // The count of packets from the current frame with the same PTS.
    private byte controlIndex;
    private byte packetType;
    /**
     * Kept as a long, while the parser of the reply packet exposes this number only as an int.
     */
    private long rtpSequenceNumber;// RTP sequence number

    /**
     * The parser of the reply packet reads no counterpart to this field.
     */
    private byte strategyType;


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

    public byte getPacketType() {
        return packetType;
    }

    public void setPacketType(byte packetType) {
        this.packetType = packetType;
    }

    public long getRtpSequenceNumber() {
        return rtpSequenceNumber;
    }

    public void setRtpSequenceNumber(long rtpSequenceNumber) {
        this.rtpSequenceNumber = rtpSequenceNumber;
    }

    public byte getControlIndex() {
        return controlIndex;
    }

    public void setControlIndex(byte controlIndex) {
        this.controlIndex = controlIndex;
    }

    public byte getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(byte strategyType) {
        this.strategyType = strategyType;
    }
}
