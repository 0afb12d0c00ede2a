/*
 * Single callback signalling that preparation for room monitoring has succeeded.
 */
package com.lanvivia.voicemodel.callback;

public interface RoomMonitorCallBack {
    void prepareSuccess();
}
