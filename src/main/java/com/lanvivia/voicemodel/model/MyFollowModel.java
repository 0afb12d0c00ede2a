package com.lanvivia.voicemodel.model;

import java.util.ArrayList;

/**
 * A page of the users one follows, or of one's fans, with the number of all of them.
 */
public class MyFollowModel {
    private int current_page;
    private int last_page;
    private int total;
    private ArrayList<FollowModel.DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<FollowModel.DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<FollowModel.DataBean> data) {
        this.data = data;
    }

}
