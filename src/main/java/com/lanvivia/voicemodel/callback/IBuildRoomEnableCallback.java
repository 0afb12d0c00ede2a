/*
 * Single callback reporting the result of an enable check as an integer code.
 */
package com.lanvivia.voicemodel.callback;

public interface IBuildRoomEnableCallback {
    void onCheckEnable(int enable);
}
