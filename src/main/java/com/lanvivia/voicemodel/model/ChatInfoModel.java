/*
 * Data holder for a group chat's details: its code, name, avatar, proclamation text and type.
 * Every field is a String, including groupType, and each stays null until its setter runs.
 */
package com.lanvivia.voicemodel.model;

public class ChatInfoModel {
    private String groupAvatar;
    private String groupCode;
    private String groupName;
    private String groupProclamation;
    private String groupType;

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupProclamation() {
        return groupProclamation;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupProclamation(String groupProclamation) {
        this.groupProclamation = groupProclamation;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
