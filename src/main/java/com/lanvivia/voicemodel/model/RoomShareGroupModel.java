/*
 * Holds a group's code and name as two strings with plain getters and setters; both stay null
 * until set, and nothing checks them.
 */
package com.lanvivia.voicemodel.model;

public class RoomShareGroupModel {

    private String group_code;
    private String group_name;

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }

    public String getGroup_code() {
        return group_code;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_name() {
        return group_name;
    }

}
