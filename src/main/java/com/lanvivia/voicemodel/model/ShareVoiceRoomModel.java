/*
 * Holds a single wait time in seconds, which is 0 until set because it is a primitive int.
 */
package com.lanvivia.voicemodel.model;

public class ShareVoiceRoomModel {
    private int waitSeconds;

    public int getWaitSeconds() {
        return waitSeconds;
    }

    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }
}
