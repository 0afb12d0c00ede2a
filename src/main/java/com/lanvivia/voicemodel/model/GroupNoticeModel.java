package com.lanvivia.voicemodel.model;

/**
 * A group chat's notice: what the server returns (proclamation) and what is sent to set it
 * (content) or to rename the group (title).
 */
public class GroupNoticeModel {
    public String proclamation;
    public String content;
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
