package com.lanvivia.voicemodel.event;

/**
 * A change on the voice home tab: which tab (-1 the one on screen) and its data, if any.
 */
public class VoiceRoomEvent {
    private final int tabIndex;
    private final Object data;

    public VoiceRoomEvent(int tabIndex, Object data) {
        this.tabIndex = tabIndex;
        this.data = data;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public Object getData() {
        return data;
    }
}
