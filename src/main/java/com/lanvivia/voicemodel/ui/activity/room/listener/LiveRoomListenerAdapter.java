/*
 * Implements every LiveRoomListener callback as an empty method, so a subclass overrides only the
 * events it needs.
 */
package com.lanvivia.voicemodel.ui.activity.room.listener;

/**
 * 直播房间监听适配器
 * ClassName:LiveRoomListenerAdapter
 */
public class LiveRoomListenerAdapter implements LiveRoomListener{

    /**
     * The interface names this first parameter status; the name differs only here and changes
     * nothing for callers.
     */
    @Override
    public void onSeatStatus(int seatIndex, boolean muteMic, boolean muteSpeaker, boolean isSelf) {

    }

    @Override
    public void onSessionId(String sessionId) {

    }

    @Override
    public void onRoomNotice(String content) {

    }
}
