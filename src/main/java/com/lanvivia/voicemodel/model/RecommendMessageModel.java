package com.lanvivia.voicemodel.model;

/**
 * A suggested chat line for the room's public chat.
 */
public class RecommendMessageModel {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
