/*
 * Observer callbacks for voice room state: the name change passes the new string, and the mic and
 * speaker changes pass an enabled flag.
 */
package com.lanvivia.voicemodel.ui.activity.room.state;

/**
 * 语音房状态观察者
 * ClassName:RoomStateListener
 */
public interface RoomStateListener {
    void onNameChanged(String fn);
    void onMicChanged(boolean enable);
    void onSpeakerChanged(boolean enable);
}
