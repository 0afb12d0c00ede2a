package com.lornelia.games.communication.dlstream.av;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the fixed 54-byte header of a 32 x 32, 32-bit, top-down, uncompressed bitmap. There are
 * no setters, so every instance writes the same bytes.
 */
public class BmpHeader {
    private short signature = 0x4D42; // Signature: 'BM'  19778
    /**
     * 32 * 32 pixels * 4 bytes = 4096 bytes of pixel data; adding the 54-byte header gives 4150.
     */
    private int fileSize = 4096 + 54; // Size: Size in bytes of the bitmap file. 54 bytes for header
    private short reserved1; // Reserved: Set to zero.
    private short reserved2; // Reserved: Set to zero.
    private int dataOffset = 54; // Offset: The offset, in bytes, from the beginning of the BITMAPFILEHEADER structure to the bitmap bits.
    private int infoHeaderSize = 40; // Size: The number of bytes required by the structure.
    private int width = 32; // Width: The width of the bitmap, in pixels.
    private int height = -32; // Height: The height of the bitmap, in pixels. If height is positive, the bitmap is a bottom-up DIB and its origin is the lower-left corner. If height is negative, the bitmap is a top-down DIB and its origin is the upper-left corner.
    private short planes = 1; // Planes: The number of planes for the target device. This value must be set to 1.
    private short bitCount = 32; // BitCount: The number of bits-per-pixel.
    private int compression = 0; // Compression: The type of compression. 0 (BI_RGB) means no compression.
    private int imageSize = 4096; // SizeImage: The size, in bytes, of the image. This can be set to 0 for uncompressed RGB bitmaps.
    private int xPixelsPerMeter; // XPelsPerMeter: The horizontal resolution, in pixels-per-meter, of the target device for the bitmap.
    private int yPixelsPerMeter; // YPelsPerMeter: The vertical resolution, in pixels-per-meter, of the target device for the bitmap.
    private int colorsUsed = 0; // ClrUsed: The number of color indexes in the color table that are actually used by the bitmap. If this value is zero, the bitmap uses the maximum number of colors for its bit count.
    private int colorsImportant = 0; // ClrImportant: The number of color indexes required for displaying the bitmap. If this value is zero, all colors are required.
    private ByteBuffer buffer;

    public BmpHeader() {

        // 54 bytes = 14-byte file header + 40-byte info header. BMP fields are little-endian, so
        // the byte order must stay LITTLE_ENDIAN.
        this.buffer = ByteBuffer.allocate(54).order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) this.buffer).rewind();
    }

    private void writeFileHeader() {
        this.buffer.putShort(signature);
        this.buffer.putInt(fileSize);
        this.buffer.putShort(reserved1);
        this.buffer.putShort(reserved2);
        this.buffer.putInt(dataOffset);
    }

    private void writeInfoHeader() {
        this.buffer.putInt(infoHeaderSize);
        this.buffer.putInt(width);
        this.buffer.putInt(height);
        this.buffer.putShort(planes);
        this.buffer.putShort(bitCount);
        this.buffer.putInt(compression);
        this.buffer.putInt(imageSize);
        this.buffer.putInt(xPixelsPerMeter);
        this.buffer.putInt(yPixelsPerMeter);
        this.buffer.putInt(colorsUsed);
        this.buffer.putInt(colorsImportant);
    }

    /**
     * Returns the backing array itself, not a copy. It holds only zeros until write() has run.
     */
    public byte[] getBytes() {
        return this.buffer.array();
    }

    /**
     * Fills exactly 54 bytes, file header first. Call it once: a second call starts at position
     * 54, and the ByteBuffer throws BufferOverflowException.
     */
    public void write() {
        this.writeFileHeader();
        this.writeInfoHeader();
    }

}
