/*
 * Supplies empty default player callbacks, so subclasses override only the events they handle.
 */
package com.lanvivia.voicemodel.player;

/**
 * Every method is a no-op, which makes an anonymous subclass with no overrides valid.
 */
public abstract class PlayerListener {
    public void onFirstFrame() {

    }

    public void onPlayEnd() {

    }

    public void onBuffering() {

    }

    public void onPlayStart() {

    }

    public void onError(int errorCode, String errorMsg) {

    }

    public void onUrlChanged(String url) {

    }

    public void onStreamTypeChanged(PlayerTypes.StreamType streamType){

    }
}
