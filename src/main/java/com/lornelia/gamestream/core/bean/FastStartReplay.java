package com.lornelia.gamestream.core.bean;

/**
 * Reply of the cloud machine to the fast start (game log-in assistant): state of the log-in and
 * the game it concerns.
 */
public class FastStartReplay implements INoProguard {
    private int state;
    private int gcode;

    public int getState() {
        return state;
    }

    public int getGcode() {
        return gcode;
    }
}
