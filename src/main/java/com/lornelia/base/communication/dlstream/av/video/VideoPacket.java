/*
 * Wraps one fixed receive buffer and decodes a 24-byte little-endian header from it into fields
 * that callers read afterwards. The same array backs the ByteSegment returned by getBuffer() and
 * the ByteBuffer read by parseHeader(), so bytes a socket receive writes into that array are what
 * parseHeader() decodes. refCount is a plain counter that callers move up and down with
 * referencePacket() and dereferencePacket().
 */
package com.lornelia.base.communication.dlstream.av.video;

import com.lornelia.base.queue.ByteSegment;
import com.lornelia.base.queue.RtpPacketFields;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 *
 *
 * 处理Video数据包，封装packet并解析数据
 */
public class VideoPacket implements RtpPacketFields {
    private final ByteSegment packetBuffer;
    private final ByteBuffer byteBuffer;

    private short frameIndex;
    private short slotIndex;
    private short subframeIndex;
    private byte controlIndex;
    private byte flags;
    private long rtpSequenceNumber;
    private short dataShards;
    private short payloadLength;
    private short markerIndex;
    private short paddingLength;

    private int refCount;

    /**
     * Both views span the whole array from offset 0, and the ByteBuffer's position starts at 0,
     * which is where parseHeader() begins reading.
     */
    public VideoPacket(byte[] buffer) {
        this.packetBuffer = new ByteSegment(buffer, 0, buffer.length);
        this.byteBuffer = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN);
    }

    public void setControlIndex(byte controlIndex) {
        this.controlIndex = controlIndex;
    }

    public void setSlotIndex(short slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void setSubframeIndex(short subframeIndex) {
        this.subframeIndex = subframeIndex;
    }

    public void setMarkerIndex(short markerIndex) {
        this.markerIndex = markerIndex;
    }

    public void setFrameIndex(short frameIndex) {
        this.frameIndex = frameIndex;
    }

    public void setFlags(byte flags){
        this.flags = flags;
    }
    public byte getControlIndex() {
        return controlIndex;
    }
    /**
     * The int is widened into the long field, so a negative argument stays negative.
     */
    public void setRtpSequenceNumber(int rtpSequenceNumber){
        this.rtpSequenceNumber = rtpSequenceNumber;
    }


    public void setPayloadLength(short payloadLength) {
        this.payloadLength = payloadLength;
    }

    public byte[] getBuffer(){
        return packetBuffer.data;
    }
    public void setDataShards(short dataShards) {
        this.dataShards = dataShards;
    }
    public short getPayloadLength(){
        return payloadLength;
    }
    public void setPaddingLength(short padding){
        this.paddingLength = padding;
    }

    public short getFrameIndex() {
        return frameIndex;
    }
    public short getMarkerIndex() {
        return markerIndex;
    }
    public short getSubframeIndex() {
        return subframeIndex;
    }
    public short getSlotIndex() {
        return slotIndex;
    }
    public short getDataShards() {
        return dataShards;
    }
    public byte getFlags(){
        return flags;
    }
    public short getPaddingLength(){
        return paddingLength;
    }

    /**
     * Reads forward from the ByteBuffer's current position: three shorts, two bytes, one long and
     * four shorts, 24 bytes in all, each little-endian, so leading bytes 0x05 0x00 give frameIndex
     * 5. Each call advances the position by 24, and fewer than 24 remaining bytes make ByteBuffer
     * throw BufferUnderflowException.
     */
    public void parseHeader() {
        frameIndex = byteBuffer.getShort();
        slotIndex = byteBuffer.getShort();
        subframeIndex = byteBuffer.getShort();
        controlIndex = byteBuffer.get();
        flags = byteBuffer.get();
        rtpSequenceNumber = byteBuffer.getLong();
        dataShards = byteBuffer.getShort();
        payloadLength = byteBuffer.getShort();
        markerIndex = byteBuffer.getShort();
        paddingLength = byteBuffer.getShort();
    }


    /**
     * Pre-increments, so the returned value is the count after the change: a fresh packet at 0
     * returns 1.
     */
    @Override
    public int referencePacket() {
        return ++refCount;
    }

    @Override
    public int dereferencePacket() {
        return --refCount;
    }

    /**
     * Keeps only the low 32 bits of the 8-byte sequence number read by parseHeader().
     */
    @Override
    public int getRtpSequenceNumber() {
        return (int) this.rtpSequenceNumber;
    }

    @Override
    public int getHeadIndex() {
        return 0;
    }
}
