package com.lornelia.gamestream.core.task;

/**
 * Whether a game task (log-in assistant) runs on the cloud machine now; the word keyboard is not
 * shown automatically meanwhile.
 */
public class GameTaskState {
    public static volatile boolean isGameTaskRunning = false;
}
