package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * A gift of the gift screen (GiftActivity): one the user owns (num received) or one not owned yet
 * (num 0).
 */
public class UserGiftInfo {

    private int id;
    private String name;
    private String img_url;
    private int crystal;
    private int num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getCrystal() {
        return crystal;
    }

    public int getNum() {
        return num;
    }

    /**
     * A page of the gifts not owned yet, with the number of all of them.
     */
    public static class Page {
        private int total;
        private List<UserGiftInfo> data;

        public int getTotal() {
            return total;
        }

        public List<UserGiftInfo> getData() {
            return data;
        }
    }
}
