package com.lanvivia.voicemodel.widget.dialog.callback;

/**
 * Callbacks from a room control dialog, covering progress, toggles, reset and range changes.
 */
public interface RoomControlListener {
    void onProgress(int index, int action);

    void onFinish();

    /** A record list asks for data: true for the first page (refresh), false for the next one. */
    void onFinish(boolean firstPage);

    void onMessage(String name);

    void onToggle(boolean isOpened);

    void onToggleBoth(boolean isOpened, boolean hadChange);

    void onRoomReset();

    void onEnabledChanged(boolean enabled);

    void onRangeChanged(int from, int to);

    void getCurrency();

    void open();
}
