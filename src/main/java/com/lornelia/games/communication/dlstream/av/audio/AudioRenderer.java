package com.lornelia.games.communication.dlstream.av.audio;

/**
 * Interface for performing audio rendering
 */
public interface AudioRenderer {
    /**
     * Streaming audio is about to start
     */
    void start();

    /**
     * Streaming audio is about to end
     */
    void stop();

    /**
     * Streaming audio is cleaning up
     */
    void cleanup();

    /**
     * Streaming audio is being initialized
     *
     * @param channelConfig audio channel configuration
     */
    int setup(int channelConfig);

    /**
     * Takes the whole array with no offset or length, so the array length is the amount of audio
     * passed in.
     */
    void playDecodeAudio(byte[] audioData);
}
