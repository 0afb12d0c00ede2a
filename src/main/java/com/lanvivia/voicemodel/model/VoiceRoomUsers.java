/*
 * Holds a list of UserBean entries and a separate count num; nothing here keeps num equal to
 * list.size(), so the two can differ.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class VoiceRoomUsers {
    private List<UserBean> list;
    private int num;

    public List<UserBean> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public void setList(List<UserBean> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
