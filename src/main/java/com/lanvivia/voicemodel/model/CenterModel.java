/*
 * Pairs an integer type with a group code. Both are set in the constructor and can be changed
 * afterwards.
 */
package com.lanvivia.voicemodel.model;

public class CenterModel {
    private int type;
    private String groupCode;

    public CenterModel(int type, String groupCode) {
        this.type = type;
        this.groupCode = groupCode;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public int getType() {
        return type;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
