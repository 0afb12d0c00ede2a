package com.lornelia.games.communication.dlstream;

/**
 * Listener interface for connection events
 */
public interface NvConnectionListener {

    /**
     * Displays a message for the user
     *
     * @param message the message to display
     */
    void displayMessage(final String message);

    /**
     * Displays a transient message for the user
     *
     * @param message the message to display
     */
    void displayTransientMessage(final String message);

    /**
     * NvConnection calls displayMessage and stageFailed from its background start thread rather
     * than the main thread, so implementations that update views need to post to the main thread.
     */
    void notifyMouseCursor(byte[] cursorBuffer, int width, int height, int x, int y);

    /**
     * Called when the stream connection starts
     */
    void connectionStarted();

    /**
     * Called when the stream connection terminates
     */
    void connectionTerminated(int errorCode);

    /**
     * Called when a connection stage starts
     */
    void stageStarting(String stage);

    /**
     * Called when a connection stage completes successfully
     */
    void stageComplete(String stage);

    /**
     * Called when a connection stage fails
     */
    void stageFailed(String stage, int errorCode);

    void notifyMessage(int type, int message);
    /**
     * Notifies of a poor network connection
     */
    void notifyPoorNetworkConnection();

    /**
     * @param delay the measured network delay
     */
    void notifyNetworkDelay(int delay);

    void notifyRealFps(int fps);

    void notifyDiscountPeriod(String discountPeriod);

    /**
     * @param rate the measured packet loss rate
     */
    void notifyPacketLossRate(float rate);

}
