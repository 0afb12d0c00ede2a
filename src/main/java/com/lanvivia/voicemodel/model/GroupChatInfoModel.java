/*
 * Holds two member counts, total and online, both 0 until set; nothing here keeps online at or
 * below total.
 */
package com.lanvivia.voicemodel.model;

public class GroupChatInfoModel {

    private int total;
    private int online;

    public int getOnline() {
        return online;
    }

    public int getTotal() {
        return total;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
