package com.lanvivia.voicemodel.live.stream;

/**
 * Something that plays a live stream and reports the state it is in.
 */
public interface StreamStateHost {

    enum StreamState {
        IDLE,
        CONNECTING,
        PLAYING,
        ENDED,
        ERROR
    }

    StreamState getStreamState();
}
