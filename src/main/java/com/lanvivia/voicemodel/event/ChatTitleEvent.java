package com.lanvivia.voicemodel.event;

/**
 * A chat's title changed (e.g. the group was renamed); open chat screens show the new one.
 */
public class ChatTitleEvent {
    private final String title;

    public ChatTitleEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
