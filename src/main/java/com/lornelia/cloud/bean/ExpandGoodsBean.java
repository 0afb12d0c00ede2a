/*
 * Holds the team list of the game expansion map as a List of ListBean entries. Each entry carries
 * coin type, game name, icon, goods id and name, a separate id, ownership flag, price, total heat
 * and type.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Describe: 游戏扩展图-团队列表
 */
public class ExpandGoodsBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Only getters are declared here, so outside code can read an entry's values but cannot change
     * them through this class. id and goods_id are two distinct fields.
     */
    public static class ListBean {

        private int coin_type;
        private String game_name;
        private String goods_icon;
        private int goods_id;
        private String goods_name;
        private int id;
        private int is_own;
        private int price;
        private int total_heat;
        private int type;

        public int getCoin_type() {
            return coin_type;
        }


        public String getGame_name() {
            return game_name;
        }

        public String getGoods_icon() {
            return goods_icon;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getId() {
            return id;
        }

        public int getIs_own() {
            return is_own;
        }

        public int getPrice() {
            return price;
        }

        public int getTotal_heat() {
            return total_heat;
        }

        public int getType() {
            return type;
        }
    }


}
