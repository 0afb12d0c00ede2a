/*
 * Holds one recruiting message as three strings with getters and setters; user_id is a String
 * rather than a number, and every field stays null until set.
 */
package com.lanvivia.voicemodel.model;

/**
 * A recruiting message for a room: the text and who posted it.
 */
public class RecruitResultModel {
    private String content;
    private String real_name;
    private String user_id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
