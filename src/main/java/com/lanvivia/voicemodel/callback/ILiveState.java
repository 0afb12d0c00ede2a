/*
 * Receives a countdown-to-seat event as a loosely typed String-to-Object map.
 */
package com.lanvivia.voicemodel.callback;

import java.util.Map;

public interface ILiveState {

    /**
     * 收到倒计时上麦
     */
    void receive(Map<String, Object> data);
}
