/*
 * Holds one recommendation page: current_page and firstRoom at the top, a joinList of rooms, and a
 * V3List with total, next_page_url and the page's rooms. All room entries are
 * RecommendRoomModel.RoomInfo, whose equality uses only id and user_id, so the same room in
 * joinList and list.data compares equal.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * v3  推荐房间 model
 */

public class RecommendRoomV3Model {

    private int current_page;

    //第一个房间数据
    private RecommendRoomModel.RoomInfo firstRoom;

    private List<RecommendRoomModel.RoomInfo> joinList;

    private V3List list;

    public int getCurrent_page() {
        return current_page;
    }

    public RecommendRoomModel.RoomInfo getFirstRoom() {
        return firstRoom;
    }

    public List<RecommendRoomModel.RoomInfo> getJoinList() {
        return joinList;
    }

    public V3List getList() {
        return list;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setFirstRoom(RecommendRoomModel.RoomInfo firstRoom) {
        this.firstRoom = firstRoom;
    }

    public void setJoinList(List<RecommendRoomModel.RoomInfo> joinList) {
        this.joinList = joinList;
    }

    public void setList(V3List list) {
        this.list = list;
    }

    /**
     * Static nested, so it can be built alone; getList returns null until one is set.
     */
    public static class V3List {
        private int total;
        private String next_page_url;

        private List<RecommendRoomModel.RoomInfo>     data;

        public int getTotal() {
            return total;
        }

        public String getNext_page_url() {
            return next_page_url;
        }

        public List<RecommendRoomModel.RoomInfo> getData() {
            return data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setNext_page_url(String next_page_url) {
            this.next_page_url = next_page_url;
        }

        public void setData(List<RecommendRoomModel.RoomInfo> data) {
            this.data = data;
        }
    }
}
