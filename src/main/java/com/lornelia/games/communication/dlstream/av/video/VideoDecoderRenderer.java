package com.lornelia.games.communication.dlstream.av.video;

/**
 * Abstract class for performing video decoding and rendering
 */
public abstract class VideoDecoderRenderer {
    /**
     * Streaming video is about to start
     */
    public abstract void start();

    /**
     * Streaming video is about to end
     */
    public abstract void stop();

    /**
     * Streaming video is cleaning up
     */
    public abstract void cleanup();

    /**
     * Streaming video is being initialized
     *
     * @param videoFormat the video format being used
     * @param width the width of the video stream
     * @param height the height of the video stream
     * @param redrawRate the refresh rate of the video stream
     */
    public abstract int setup(int videoFormat, int width, int height, int redrawRate);

    /**
     * Submits a decoder unit for decoding and rendering
     *
     * @param decodeUnit the buffer holding the decode unit data
     */
    public abstract int submitDecodeUnit(byte[] decodeUnit, int offset, int decodeUnitLength,
                                         int decodeUnitType, long receiveTimeMs);

    /**
     * When this capability is set, the renderer can handle the case where width and height
     * change mid-stream.
     */
    public static final int CAPABILITY_ADAPTIVE_RESOLUTION = 0x1;

    /**
     * Request the renderer to provide its capabilities
     * @return An integer with the capability bits set
     */
    public abstract int getCapabilities();
}
