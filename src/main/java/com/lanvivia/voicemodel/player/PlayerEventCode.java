/*
 * Defines integer event codes for player callbacks in three ranges: 1xxxx prepared, 2xxxx
 * buffering, 3xxxx error and retry.
 */
package com.lanvivia.voicemodel.player;

public class PlayerEventCode {
    public static final int EVENT_PREPARED = 10001;

    public static final int EVENT_BUFFERING = 20001;

    public static final int EVENT_ERROR = 30001;
    public static final int EVENT_RETRY = 30002;
}
