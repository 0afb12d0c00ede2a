/*
 * Holds the seven fields of a small packet header as mutable values, all zero after construction;
 * it does no encoding, so callers write the fields out themselves and choose the order and byte
 * order.
 */
package com.lornelia.base.communication.dlstream.av.video;

public class RtpHeader {

    private short type;
    private short sequence;
    private short payloadLength;

    private byte flags;
    private byte channel;
    /**
     * This is the widest field at 8 bytes when written with putLong, so together with the three
     * shorts and three bytes the header fills 17 bytes.
     */
    private long timestamp;
    private byte version;



    /**
     * Every field starts at zero, so a header whose setters are never called encodes as zero bytes
     * for each field.
     */
    public RtpHeader() {
        type = 0;
        sequence = 0;
        payloadLength = 0;
        flags = 0;
        channel = 0;
        timestamp = 0;
        version = 0;
    }
    public void setType(short type) {
        this.type = type;
    }

    public short getType(){
        return type;
    }
    public void setSequence(short sequence) {
        this.sequence = sequence;
    }
    public short getSequence(){
        return sequence;
    }
    public byte getChannel(){
        return channel;
    }
    public long getTimestamp(){
        return timestamp;
    }
    public byte getVersion(){
        return version;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setPayloadLength(short payloadLength) {
        this.payloadLength = payloadLength;
    }
    public short getPayloadLength(){
        return payloadLength;
    }
    public void setFlags(byte flags){
       this.flags = flags;
    }
    public byte getFlags(){
        return flags;
    }
    public void setChannel(byte channel){
        this.channel = channel;
    }

    public void setVersion(byte version){
        this.version = version;
    }
}
