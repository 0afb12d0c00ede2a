package com.lanvivia.voicemodel.live.stream;

/**
 * Events of a live stream, told by a StreamPusher. Every event is optional.
 */
public abstract class PushCallback {

    /**
     * The stream was asked for and its source is not sending yet.
     */
    public void onStreamWaiting() {
    }

    public void onStreamStateChanged(StreamStateHost.StreamState state) {
    }

    /**
     * The connection to the stream source is up.
     */
    public void onConnected() {
    }

    /**
     * The first picture of the stream at rtmpUrl is on screen.
     */
    public void onStreamStart(String rtmpUrl) {
    }

    public void onStreamEnd() {
    }

    /**
     * The stream was stopped and can be started again.
     */
    public void onStreamReset() {
    }

    public void onStreamError(int result, String errorMsg) {
    }
}
