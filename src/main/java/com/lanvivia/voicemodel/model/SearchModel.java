/*
 * Holds one page of search results, reusing RecommendRoomModel.RoomInfo for each room, with the
 * page numbers beside the list.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A page of rooms found by a search.
 */
public class SearchModel {
    private int current_page;
    /**
     * Both page numbers are only stored; telling whether more pages follow, such as page 2 of 5,
     * means comparing them outside this class.
     */
    private int last_page;
    private List<RecommendRoomModel.RoomInfo> data;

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

    public List<RecommendRoomModel.RoomInfo> getData() {
        return data;
    }

    public void setData(List<RecommendRoomModel.RoomInfo> data) {
        this.data = data;
    }

}
