/*
 * Defines the enumerations a player uses to report its stream type and playback state.
 */
package com.lanvivia.voicemodel.player;

public class PlayerTypes {

    public enum StreamType {
        VOD,//点播类型
        LIVE,//直播
        LIVE_SHIFT//直播
    }

    public enum PlayState {
        PLAYING,
        PAUSE,
        LOADING,
        END,
        CONNECT
    }
}
