package com.lanvivia.voicemodel.live.stream;

/**
 * Plays a room's live stream into a view and tells a PushCallback what happens to it.
 */
public interface StreamPusher {

    void setCallback(PushCallback callback);

    /**
     * Starts playing the stream at url; a stream already playing is replaced.
     */
    void startStream(String url);

    /**
     * Stops the stream and frees what it holds; the pusher is not used again.
     */
    void destroy();
}
