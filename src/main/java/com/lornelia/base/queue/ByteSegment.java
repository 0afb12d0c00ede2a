/*
 * A mutable view over a range of a byte array, given by data, offset and length, with helpers that
 * print bytes as hex to standard output. The copy constructor and set both share the given array
 * instead of copying its bytes.
 */
package com.lornelia.base.queue;

public class ByteSegment {

	public ByteSegment(byte[] data, int offset, int length) {
		this.data = data;
		this.offset = offset;
		this.length = length;
	}
	public void set(byte[] data, int offset, int length){
		this.data = data;
		this.offset = offset;
		this.length = length;		
	}
	
	public void dumpHex()
	{
		dumpHexRange(offset, length);
	}

	public ByteSegment(ByteSegment packet) {
		this.data = packet.data;
		this.offset = packet.offset;
		this.length = packet.length;
	}

	/**
	 * Starts at the segment's own offset but uses the caller's length instead of the segment's.
	 */
	public void dumpHexLength(int length)
	{
		dumpHexRange(offset, length);
	}

	/**
	 * Indices are absolute positions in data, so start plus length must not exceed data.length.
	 * With start 0 and length 10, this prints one full row at 0, then single bytes at 8 and 9.
	 */
	public void dumpHexRange(int start,int length){

		// full rows of 8 bytes, then the remaining bytes one at a time
		for (int i = start; i < start + length; ) {
			if (i + 8 <= start + length) {
				System.out.print(String.format("%x: %02x %02x %02x %02x %02x %02x %02x %02x\n", i,
						data[i],
						data[i+1],
						data[i+2],
						data[i+3],
						data[i+4],
						data[i+5],
						data[i+6],
						data[i+7]));
				i += 8;
			} else {
				System.out.print(String.format("%x: %02x \n", i,
						data[i]));
				i++;
			}
		}
		System.out.println();	
	}
	
	
	public byte[] data;
	public int offset;
	public int length;
}
