package com.lanvivia.voicemodel.callback;

/**
 * Result of joining a room's IM chat room: onJoinFail(failed) is called once per attempt, with
 * false when the join worked and true when it failed.
 */
public interface RongErrorInterface {
    void onJoinFail(boolean failed);
}
