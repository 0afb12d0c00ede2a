package com.lanvivia.voicemodel.model;

import java.util.ArrayList;

/**
 * The members of a group chat (a page of them, the total and, for fan groups, the group name).
 */
public class GroupInfoModel {
    private int total;
    private String fansGroupName;
    private ArrayList<GroupInfo> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getFansGroupName() {
        return fansGroupName;
    }

    public void setFansGroupName(String fansGroupName) {
        this.fansGroupName = fansGroupName;
    }

    public ArrayList<GroupInfo> getData() {
        return data;
    }

    public void setData(ArrayList<GroupInfo> data) {
        this.data = data;
    }

}
