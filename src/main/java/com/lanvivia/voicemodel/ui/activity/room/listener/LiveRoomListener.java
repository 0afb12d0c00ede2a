package com.lanvivia.voicemodel.ui.activity.room.listener;

/**
 * ClassName:LiveRoomListener
 */
public interface LiveRoomListener {

    /**
     * 座位静音状态
     */
    void onSeatStatus(int status, boolean muteMic, boolean muteSpeaker, boolean isSelf);

    /**
     * 获取到sessionID回调
     */
    void onSessionId(String sessionId);

    /**
     * 房间通知
     */
    void onRoomNotice(String content);
}
