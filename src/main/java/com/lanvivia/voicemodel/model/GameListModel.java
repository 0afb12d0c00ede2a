/*
 * Wraps the game list in two layers, data and then list, so reaching the games takes
 * getData().getList(); either level stays null until set.
 */
package com.lanvivia.voicemodel.model;

import java.util.ArrayList;

/**
 * The games (services) the app offers.
 */
public class GameListModel {
    private Item data;

    public Item getData() {
        return data;
    }

    public void setData(Item data) {
        this.data = data;
    }


    public static class Item {
        private ArrayList<GameBean> list;

        public ArrayList<GameBean> getList() {
            return list;
        }

        public void setList(ArrayList<GameBean> list) {
            this.list = list;
        }
    }
}
