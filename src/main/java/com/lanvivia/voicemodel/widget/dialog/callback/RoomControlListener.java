package com.lanvivia.voicemodel.widget.dialog.callback;

/**
 * Callbacks from a room control dialog, covering progress, toggles, reset and range changes.
 */
public interface RoomControlListener {
    void onProgress(int index, int action);

    void onFinish();

    void onMessage(String name);

    void onToggle(boolean isOpened);

    void onToggleBoth(boolean isOpened, boolean hadChange);

    void onRoomReset();

    void onEnabledChanged(boolean enabled);

    void onRangeChanged(int from, int to);

    void getCurrency();

    void open();
}
