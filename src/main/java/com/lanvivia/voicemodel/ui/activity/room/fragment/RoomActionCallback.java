/*
 * Declares one no-argument callback method, onTrigger, for callers to implement.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

public interface RoomActionCallback {
    void onTrigger();
}
