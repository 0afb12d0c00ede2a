/*
 * Holds the detail of one team item on the game expansion map as a single ListBean, not a list. It
 * carries coin type, description, images, goods id and name, ownership flag, price, product code,
 * total heat and type. Only plain field access is done, and no value is checked or derived.
 */
package com.lornelia.cloud.bean;

/**
 * Describe: 游戏扩展图-团队详情
 */
public class ExpandDetailBean {

    /**
     * A single ListBean object, not a collection, so callers read getList() directly without
     * indexing. It is null until set.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    /**
     * All int fields read 0 and all String fields read null until set. price, is_own and coin_type
     * are kept as raw ints with no range check, so any meaning of their values lives with the
     * callers.
     */
    public static  class ListBean {

        private int coin_type;
        private String desc;
        private String game_name;
        private String goods_bg_img;
        private String goods_icon;
        private int goods_id;
        private String goods_name;
        private int is_own;
        private int price;
        private String product_code;
        private int total_heat;
        private int type;

        public int getCoin_type() {
            return coin_type;
        }

        public String getDesc() {
            return desc;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGoods_bg_img() {
            return goods_bg_img;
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

        public int getIs_own() {
            return is_own;
        }

        public int getPrice() {
            return price;
        }

        public String getProduct_code() {
            return product_code;
        }

        public int getTotal_heat() {
            return total_heat;
        }

        public int getType() {
            return type;
        }

        public void setCoin_type(int coin_type) {
            this.coin_type = coin_type;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public void setGoods_bg_img(String goods_bg_img) {
            this.goods_bg_img = goods_bg_img;
        }

        public void setGoods_icon(String goods_icon) {
            this.goods_icon = goods_icon;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setIs_own(int is_own) {
            this.is_own = is_own;
        }

        public void setPrice(int price) {
            this.price = price;
        }


        public void setTotal_heat(int total_heat) {
            this.total_heat = total_heat;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
